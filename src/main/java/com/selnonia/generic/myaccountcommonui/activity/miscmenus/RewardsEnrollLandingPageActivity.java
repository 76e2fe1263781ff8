/*
 * Shows the rewards programme's landing page on the shared simple form layout, whose title and
 * message view get this page's texts.
 */
package com.selnonia.generic.myaccountcommonui.activity.miscmenus;

import android.os.Bundle;
import android.widget.TextView;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;

/**
 * The rewards programme's landing page.
 */
public class RewardsEnrollLandingPageActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared simple form layout is reused, so only the title and message text belong to
        // this page.
        setContentView(R.layout.activity_simple_form);
        setActionBarToolBar(getString(R.string.rewards_enroll_title));
        ((TextView) findViewById(R.id.simple_form_message)).setText(getString(R.string.rewards_enroll_text));
    }
}
