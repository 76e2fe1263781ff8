package com.selnonia.generic.myaccountcommonui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.PasswordResetActivity;
import com.selnonia.generic.myaccountcommonui.ui.CustomSnackBar;

/**
 * The password step of the login: shows the user name chosen in the username step, takes the
 * password and logs in through the host LoginPopupActivity (OAuth RO tokens). Also offers the
 * password reset and going back to another account (DifferentAccountInterface of the host).
 */
public class LoginSelectionPopupFragment extends Fragment {

    /** Implemented by the host, which goes back to the username step. */
    public interface DifferentAccountInterface {
        void onAccessDifferentAccount();
    }

    public LoginSelectionPopupFragment newInstance(boolean fullScreen, String username) {
        LoginSelectionPopupFragment fragment = new LoginSelectionPopupFragment();
        Bundle args = new Bundle();
        args.putBoolean("Login_Full_Screen", fullScreen);
        args.putString("username", username);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_login_selection_popup, container, false);
        Bundle args = getArguments();
        String username = args != null ? args.getString("username", "") : "";
        ((TextView) view.findViewById(R.id.login_selection_username)).setText(username);
        EditText password = view.findViewById(R.id.et_new_login_password);

        view.findViewById(R.id.login_selection_login_btn).setOnClickListener(v -> {
            if (password.getText().toString().isEmpty()) {
                CustomSnackBar.setSnackBar(requireActivity(), getString(R.string.login_password_empty), true);
            } else {
                ((LoginPopupActivity) requireActivity()).TFAccountLogin(username, password.getText().toString(), false);
            }
        });
        view.findViewById(R.id.login_selection_forgot_password).setOnClickListener(v ->
                startActivity(new Intent(requireActivity(), PasswordResetActivity.class)));
        view.findViewById(R.id.login_selection_different_account).setOnClickListener(v ->
                ((DifferentAccountInterface) requireActivity()).onAccessDifferentAccount());
        return view;
    }
}
