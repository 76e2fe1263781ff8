package com.selnonia.generic.myaccountcommonui.activity.launch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity;
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;

/**
 * The launcher: with a logged-in account it opens the dashboard, otherwise the login screen, which
 * opens the dashboard itself on success (LoginPopupActivity.goToHome).
 */
public class PreLaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GlobalOauthValues.isLoggedIn() && GlobalOauthValues.isAccountIdPresent()) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, LoginPopupActivity.class).putExtra("Login_Full_Screen", true));
        }
        finish();
    }
}
