/*
 * On start it asks, off the main thread, for a code to be sent to the email. The verify button
 * posts the entered code with the email and parses the answer. The outcome is posted back to the
 * main looper. A success records the email as verified in GlobalOauthValues, returns the extras
 * and finishes; a refusal shows a snackbar. Exceptions in a background task are only logged, so a
 * failed send or an unreadable answer leaves the screen unchanged and shows no message.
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

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomSnackBar;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEmpty;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus;
import com.selnonia.generic.myaccountlibrary.restrequest.RequestTwoStepVerificationCodeSend;
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL;
import com.selnonia.generic.myaccountlibrary.restserviceconnection.SetupHttpURLConnection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Verifies the email of the account ("Email" extra): sends a code to it, checks the code the user
 * enters and marks the email verified. Result 200 carries back the "username", "password" and
 * "Email" extras it was given; back (when "CANCELABLE", the default) cancels.
 */
public class VerifyEmailActivity extends BaseUIActivity {

    private String email;
    private EditText codeET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_form);
        setActionBarToolBar(getString(R.string.verify_email_title));
        email = getIntent().getStringExtra("Email");
        ((TextView) findViewById(R.id.simple_form_message)).setText(getString(R.string.verify_email_message, email));
        codeET = findViewById(R.id.simple_form_input);
        codeET.setHint(R.string.verify_email_code_hint);
        codeET.setVisibility(View.VISIBLE);
        Button verify = findViewById(R.id.simple_form_button);
        verify.setText(R.string.verify_email_verify);
        verify.setVisibility(View.VISIBLE);
        verify.setOnClickListener(v -> verifyCode(codeET.getText().toString().trim()));
        // The send's result is not read; the call only triggers the code email.
        background(() -> new RequestTwoStepVerificationCodeSend(email, null, null, null).loadDataFromNetwork());
    }

    private void verifyCode(String code) {
        background(() -> {
            // The body is a JSON object with "email" and "code" fields, the code already trimmed
            // by the click listener.
            String body = new ObjectMapper().createObjectNode().put("email", email).put("code", code).toString();
            String answer = new SetupHttpURLConnection(SetupHttpURLConnection.OAUTH_TYPE_CCU,
                    RestfulURL.getUrl(605, GlobalLibraryValues.getBrand()), "POST", body, getClass().toString()).executeRequest();
            // Unknown fields in the answer are ignored, so only the status decides the outcome.
            ResponseEmpty response = new ObjectMapper().readerFor(ResponseEmpty.class)
                    .without(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES).readValue(answer);
            boolean verified = ResponseStatus.SUCCESS.equals(response.getStatus().getResponseType());
            // The request and parse ran on the executor thread, but setResult, finish and the
            // snackbar must run on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (verified) {
                    GlobalOauthValues.setAccountVerifiedByEmail(email, "Y");
                    Intent data = new Intent();
                    data.putExtra("Email", email);
                    data.putExtra("username", getIntent().getStringExtra("username"));
                    data.putExtra("password", getIntent().getStringExtra("password"));
                    setResult(200, data);
                    finish();
                } else {
                    CustomSnackBar.setSnackBar(this, getString(R.string.verify_email_wrong_code), true);
                }
            });
            return null;
        });
    }

    @Override
    public void onBackPressed() {
        // With CANCELABLE false, back is swallowed and the screen can only be left by verifying.
        if (getIntent().getBooleanExtra("CANCELABLE", true)) {
            super.onBackPressed();
        }
    }

    /**
     * Like Runnable but allowed to throw, so request and parse code needs no try block of its own.
     */
    private interface Task {
        Object run() throws Exception;
    }

    private void background(Task task) {
        // A new single-thread executor per task. Calling shutdown right after execute lets that
        // one task finish and then ends the thread, so tasks never queue behind one another.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                tfLogger.add(getClass().toString(), "background", e.toString());
            }
        });
        executor.shutdown();
    }
}
