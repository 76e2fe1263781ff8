package com.selnonia.generic.myaccountcommonui.activity.activation;

import android.os.Bundle;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;

/**
 * Shows the device types to activate for the caller ("Calling_Activity"), with the activation data ("DATA_HOLDER") it was given.
 */
public class DeviceTypeActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_form);
        setActionBarToolBar(getString(R.string.device_type_title));
        ((TextView) findViewById(R.id.simple_form_message)).setText(getIntent().getStringExtra("Calling_Activity") != null ? getIntent().getStringExtra("Calling_Activity") : "");
    }
}
