/*
 * Fills the login form from the hosting ContactInfoProfileActivity's profileInfo and, on save,
 * passes the trimmed fields to that activity's edit request. If the email equals the stored one,
 * ignoring case, it is saved at once. Any other email first goes through the activity's
 * validate-email request, and only a success there leads to the save. The fragment casts
 * getActivity() to ContactInfoProfileActivity, so it only works when hosted by that activity.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCustomerProfile;

/**
 * Edits the login information (email, password, security question). SaveFunction() validates a
 * changed email first and shows the validator's message when it is refused; otherwise it sends
 * the change with the current password through ContactInfoProfileActivity.
 */
public class EditLoginInfoFragment extends Fragment {

    private View view;
    /**
     * The email as loaded, with null kept as empty, so SaveFunction can tell whether the user
     * changed it.
     */
    private String storedEmail = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_login_info, container, false);
        ContactInfoProfileActivity activity = (ContactInfoProfileActivity) getActivity();
        activity.setActionBarTitle(getString(R.string.profile_login_information));
        ResponseCustomerProfile.ProfileInformation info = activity.profileInfo;
        if (info != null) {
            storedEmail = info.getEmail() == null ? "" : info.getEmail();
            // Only on a first creation; after a recreation the EditTexts restore what the user
            // typed, and setting the text here would overwrite it.
            if (savedInstanceState == null) {
                ((EditText) view.findViewById(R.id.login_email)).setText(info.getEmail());
                ((EditText) view.findViewById(R.id.login_security_question)).setText(info.getSecurityQuestion());
            }
        }
        view.findViewById(R.id.profile_save).setOnClickListener(v -> SaveFunction());
        return view;
    }

    private String text(int id) {
        // Trimmed, so stray spaces around a field are never sent and do not make an unchanged
        // email look changed.
        return ((EditText) view.findViewById(id)).getText().toString().trim();
    }

    public void SaveFunction() {
        ContactInfoProfileActivity activity = (ContactInfoProfileActivity) getActivity();
        TextView error = view.findViewById(R.id.profile_error);
        error.setText("");
        String email = text(R.id.login_email);
        if (email.equalsIgnoreCase(storedEmail)) {
            save(activity, email);
            return;
        }
        activity.performValidateEmailRequest(email, (isSuccess, message) -> {
            if (isSuccess) {
                save(activity, email);
            } else {
                error.setText(message);
            }
            // The callback hands back to the activity the same outcome it acted on.
            return isSuccess;
        });
    }

    private void save(ContactInfoProfileActivity activity, String email) {
        activity.performEditLoginInformationRequest(email, text(R.id.profile_current_password), text(R.id.login_new_password),
                text(R.id.login_confirm_password), text(R.id.login_security_question), text(R.id.login_security_answer), true);
    }
}
