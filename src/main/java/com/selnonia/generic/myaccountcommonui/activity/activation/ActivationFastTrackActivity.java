package com.selnonia.generic.myaccountcommonui.activity.activation;

import android.os.Bundle;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;

/**
 * The start of adding a device to the account ("Calling_Activity" names where the user came from).
 */
public class ActivationFastTrackActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_form);
        setActionBarToolBar(getString(R.string.activation_fast_track_title));
        ((TextView) findViewById(R.id.simple_form_message)).setText(getIntent().getStringExtra("Calling_Activity") != null ? getIntent().getStringExtra("Calling_Activity") : "");
    }
}
