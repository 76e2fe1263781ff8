/*
 * Fills a nine-field contact form from the host activity's loaded profile. On Save it hands the
 * field values and the current password back to that activity's edit request. It works only inside
 * ContactInfoProfileActivity, whose profileInfo it reads and whose methods it calls.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCustomerProfile;

/**
 * Edits the contact information of the loaded profile; SaveFunction() sends it with the current
 * password through ContactInfoProfileActivity.
 */
public class EditContactInfoFragment extends Fragment {

    /**
     * Matches the values array in onCreateView index for index, so a new field must go at the same
     * position in both.
     */
    private static final int[] FIELDS = {R.id.contact_first_name, R.id.contact_last_name, R.id.contact_address1,
            R.id.contact_address2, R.id.contact_city, R.id.contact_state, R.id.contact_zip,
            R.id.contact_business_name, R.id.contact_business_type};

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_contact_info, container, false);
        ContactInfoProfileActivity activity = (ContactInfoProfileActivity) getActivity();
        activity.setActionBarTitle(getString(R.string.profile_contact_information));
        ResponseCustomerProfile.ProfileInformation info = activity.profileInfo;
        // Filled only on first creation: after a recreation the EditTexts restore what the user
        // typed, and the profile would otherwise overwrite it.
        if (info != null && savedInstanceState == null) {
            String[] values = {info.getFirstName(), info.getLastName(), info.getAddress1(), info.getAddress2(),
                    info.getCity(), info.getState(), info.getZip(), info.getBusinessName(), info.getBusinessType()};
            for (int i = 0; i < FIELDS.length; i++) {
                ((EditText) view.findViewById(FIELDS[i])).setText(values[i]);
            }
        }
        view.findViewById(R.id.profile_save).setOnClickListener(v -> SaveFunction());
        return view;
    }

    private String text(int id) {
        return ((EditText) view.findViewById(id)).getText().toString().trim();
    }

    /**
     * The arguments are positional, with the current password second, between first and last name.
     * Every value goes through text(), so the password is trimmed too.
     */
    public void SaveFunction() {
        ((ContactInfoProfileActivity) getActivity()).performEditContactInformationRequest(text(R.id.contact_first_name),
                text(R.id.profile_current_password), text(R.id.contact_last_name), text(R.id.contact_address1),
                text(R.id.contact_address2), text(R.id.contact_city), text(R.id.contact_state), text(R.id.contact_zip),
                text(R.id.contact_business_name), text(R.id.contact_business_type));
    }
}
