/*
 * Prefills the form from the caller's bundle. On tap it posts the email, password and account id
 * as JSON from a background thread and reads the answer's status. It then returns to the main
 * thread to either store the user name and answer, or show an error snackbar.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomSnackBar;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEmpty;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Creates an account with an email and password; with an "accountID" in the "Details Bundle"
 * (an account without sign-in details) it gives that account its email and password. Answers 81
 * when the account is made, 83 when the user goes back; when the caller passed
 * "IntentRequestCode", the code travels as "IntentResultCode" of a RESULT_OK answer instead.
 */
public class CreateNewAccountActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_form);
        setActionBarToolBar(getString(R.string.create_account_title));
        // May be null: the email field then starts empty and the account id sent is "".
        Bundle details = getIntent().getBundleExtra("Details Bundle");
        ((TextView) findViewById(R.id.simple_form_message)).setText(R.string.create_account_title);
        EditText emailET = findViewById(R.id.simple_form_input);
        EditText passwordET = findViewById(R.id.simple_form_second_input);
        emailET.setHint(R.string.enter_email_address);
        passwordET.setHint(R.string.login_password_hint);
        emailET.setVisibility(View.VISIBLE);
        passwordET.setVisibility(View.VISIBLE);
        if (details != null && details.getString("Email") != null) {
            emailET.setText(details.getString("Email"));
        }
        Button create = findViewById(R.id.simple_form_button);
        create.setText(R.string.create_account_button);
        create.setVisibility(View.VISIBLE);
        // The email is trimmed but the password is kept as typed. The account id is read with
        // get() and String.valueOf, so an int or a String extra both work: an int 42 becomes "42",
        // and a missing key becomes "".
        create.setOnClickListener(v -> create(emailET.getText().toString().trim(), passwordET.getText().toString(),
                details == null ? "" : String.valueOf(details.get("accountID") == null ? "" : details.get("accountID"))));
    }

    private void create(String email, String password, String accountId) {
        // Each tap gets its own one-thread executor; the shutdown below still lets the already
        // queued request run to its end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            boolean created = false;
            try {
                String body = new ObjectMapper().createObjectNode().put("email", email).put("password", password)
                        .put("accountId", "0".equals(accountId) ? "" : accountId).toString();
                String answer = new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU,
                        RestfulURL.getUrl(606, GlobalLibraryValues.getBrand()), "POST", body, getClass().toString()).executeRequest();
                // Unknown fields in the answer are ignored, so only a missing or unreadable status
                // makes the parse fail.
                ResponseEmpty response = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                        .readValue(answer, ResponseEmpty.class);
                // Any exception here leaves created false, whether from the connection, the
                // parsing or a missing status, so every failure ends in the same snackbar.
                created = ResponseStatus.SUCCESS.equals(response.getStatus().getResponseType());
            } catch (Exception e) {
                tfLogger.add(getClass().toString(), "create", e.toString());
            }
            // An effectively final copy, since the main-thread lambda cannot capture the
            // reassigned created.
            boolean done = created;
            // The result is handled on the main looper because the UI and finish() are touched
            // there.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (done) {
                    GlobalLibraryValues.setUserName(email);
                    answer(81);
                } else {
                    CustomSnackBar.setSnackBar(this, getString(R.string.create_account_email_validation_error), true);
                }
            });
        });
        executor.shutdown();
    }

    private void answer(int code) {
        // For example, a caller that passed IntentRequestCode 7 gets RESULT_OK carrying
        // IntentRequestCode 7 and IntentResultCode 81 (or 83).
        if (getIntent().hasExtra("IntentRequestCode")) {
            Intent data = new Intent();
            data.putExtra("IntentRequestCode", getIntent().getIntExtra("IntentRequestCode", 0));
            data.putExtra("IntentResultCode", code);
            setResult(RESULT_OK, data);
        } else {
            setResult(code);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called: answer() sets the result and finishes the screen itself.
        answer(83);
    }
}
