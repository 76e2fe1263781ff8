// Stand-in for the ForgeRock SDK (not served): the hosted sign-in page that the browser login opens.
package org.forgerock.android.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Shows the user name the app asked for (editable, as it may be empty) and takes the password, as
 * the service's web page would;
 * submitting signs in (journey, authorization, tokens) and reports to the browser login's
 * listener. Going back reports a cancelled flow.
 */
public class BrowserSignInActivity extends Activity {

    static final String EXTRA_USERNAME = "username";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String username = getIntent().getStringExtra(EXTRA_USERNAME);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        EditText user = new EditText(this);
        user.setTag("username");
        user.setText(username);
        EditText password = new EditText(this);
        password.setTag("password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button submit = new Button(this);
        submit.setTag("submit");
        submit.setText("Sign in");
        submit.setOnClickListener(v -> {
            FRUser.Browser.complete(user.getText().toString().trim(), password.getText().toString());
            finish();
        });
        page.addView(user);
        page.addView(password);
        page.addView(submit);
        setContentView(page);
    }

    @Override
    public void onBackPressed() {
        FRUser.Browser.cancel();
        super.onBackPressed();
    }
}
