/*
 * Fills the name, email and address fields from the host activity's profileInfo and wires two
 * buttons that open the edit fragments. Each edit screen replaces this fragment in R.id.container
 * and goes on the back stack. Back then returns here, and onCreateView runs again with whatever
 * profileInfo holds at that point.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCustomerProfile;

/**
 * Shows the profile that ContactInfoProfileActivity loaded (its profileInfo) and opens the
 * contact and login edit screens on top of it.
 */
public class ProfileFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ContactInfoProfileActivity activity = (ContactInfoProfileActivity) getActivity();
        activity.setActionBarTitle(getString(R.string.profile));
        ResponseCustomerProfile.ProfileInformation info = activity.profileInfo;
        // With no profile loaded, the fields keep their layout text.
        if (info != null) {
            ((TextView) view.findViewById(R.id.profile_name)).setText(join(" ", info.getFirstName(), info.getLastName()));
            ((TextView) view.findViewById(R.id.profile_email)).setText(info.getEmail());
            ((TextView) view.findViewById(R.id.profile_address)).setText(join(", ", info.getAddress1(), info.getAddress2(),
                    info.getCity(), join(" ", info.getState(), info.getZip())));
        }
        view.findViewById(R.id.profile_edit_contact).setOnClickListener(v ->
                open(new EditContactInfoFragment(), ContactInfoProfileActivity.EditContactInfoFragmentTAG));
        view.findViewById(R.id.profile_edit_login).setOnClickListener(v ->
                open(new EditLoginInfoFragment(), ContactInfoProfileActivity.EditLoginInfoFragmentTAG));
        return view;
    }

    /**
     * The tag names both the fragment and its back-stack entry, using the constants
     * ContactInfoProfileActivity defines.
     */
    private void open(Fragment fragment, String tag) {
        getParentFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).addToBackStack(tag).commit();
    }

    /** The non-empty parts joined with the separator. */
    static String join(String separator, String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            // Null and blank parts are skipped, kept parts are trimmed, and the separator goes
            // only between them: join(", ", "1 Main", null, "Town", "CA 90000") gives "1 Main,
            // Town, CA 90000". If every part is blank, the result is "".
            if (part != null && !part.trim().isEmpty()) {
                text.append(text.length() > 0 ? separator : "").append(part.trim());
            }
        }
        return text.toString();
    }
}
