package com.selnonia.generic.myaccountcommonui.mapping;

import android.os.Bundle;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;

/**
 * The store locator, opened once the location permission is granted; "PARENT_CLASS" and "Calling_Activity" name the opener.
 */
public class MappingStoreMapActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_form);
        setActionBarToolBar(getString(R.string.store_map_title));
        ((TextView) findViewById(R.id.simple_form_message)).setText(getIntent().getStringExtra("Calling_Activity") != null ? getIntent().getStringExtra("Calling_Activity") : "");
    }
}
