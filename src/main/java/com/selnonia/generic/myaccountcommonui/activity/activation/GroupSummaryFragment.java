package com.selnonia.generic.myaccountcommonui.activity.activation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.ui.GenericErrorDialogFragment;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder;

/**
 * The group that an activation adds a line to: its id, how many lines it has and how many are
 * being added, from the activation holder in the argument DATA_HOLDER.
 */
public class GroupSummaryFragment extends Fragment {

    /** What the host screen does for the fragment: error dialogs, crash logs and the request log. */
    public interface GroupSummaryNetworkHandlingListener {
        void handleGenericErrorDialogCommit(GenericErrorDialogFragment dialog, String dialogTitle);

        void handleWriteToCrashLytics(String tag, Exception e);

        int handleRequestFailureExceptionCheck(SpiceException spiceException);

        SelnoniaLogger getTfLogger();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_summary, container, false);
        ActivationRequestDataHolder holder = requireArguments().getParcelable("DATA_HOLDER");
        TextView summary = view.findViewById(R.id.group_summary_text);
        if (holder != null) {
            summary.setText(getString(R.string.group_summary_text, holder.getGroupGroupId(),
                    holder.getGroupNumberOfLines(), holder.getGroupNumberOfAdds()));
        }
        return view;
    }
}
