/*
 * Shows a full-screen dialog where the user picks how a two-step verification code is sent. The
 * list has one row per phone number in the given list under a heading, then a fixed "other" row. A
 * tap in the list comes back through onOptionSelected, which stores the choice and has the adapter
 * mark it. Continue hands that stored choice to the registered listener and closes the dialog,
 * while the close button and the back key both report a back press. onCreateDialog builds the
 * Dialog and setupDialog sets its content, so view lookups and list setup only work after the
 * layout is in place.
 */
package com.selnonia.generic.myaccountcommonui.ui.twostepverification;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;

import java.util.ArrayList;
import java.util.List;

public class TwoStepVerificationDialog extends DialogFragment implements TwoStepVerificationAdapter.TwoStepVerificationAdapterListener, TraceFieldInterface {

    public Trace _nr_trace;

    /**
     * Created once with this fragment as its listener, so every row tap calls onOptionSelected
     * below.
     */
    private final TwoStepVerificationAdapter adapter = new TwoStepVerificationAdapter(this);
    private TwoStepVerificationDialogListener listener;
    private RecyclerView recyclerView;
    private String title = null;
    private List<String> deviceList;
    private String email;
    private Dialog dialog;
    /**
     * Stays null until the user taps a row, and Continue will not proceed while it is null.
     */
    private TwoStepVerificationModel selectedOption;

    /**
     * Leaves deviceList and email null, which makes onCreateDialog ask for dismissal; the list
     * then shows only the "other" rows.
     */
    public TwoStepVerificationDialog(){

    }

    public TwoStepVerificationDialog(List<String> deviceList, String email) {
        this.deviceList = deviceList;
        this.email = email;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());

        // Dismissal is only requested here; the dialog below is still built and returned.
        if(deviceList == null && email == null) {
            dismiss();
        }

        if(getArguments() != null)
        {
            // Only whether this lookup yields a value matters, because setupDialogView uses title
            // just as a null check to pick the header.
            title = getArguments().getString(getString(R.string.two_factor_account_title));
        }
        setupDialog(dialog);
        return dialog;
    }

    @Override
    public void onOptionSelected(TwoStepVerificationModel option) {
        this.selectedOption = option;
        adapter.updateSelection(option);
    }

    public interface TwoStepVerificationDialogListener{

        void onDialogBackPressed();
        void onContinueButtonClick(TwoStepVerificationModel selectedOption);

    }

    public void setTwoStepVerificationDialogListener(TwoStepVerificationDialogListener listener)
    {
        this.listener = listener;
    }

    public void setupDialog(Dialog setupDialog){
        this.dialog = setupDialog;

        // Window features have to be requested before content is added, so this must stay ahead of
        // setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.verification_2fa_picker_dialog);

        /* This hides the status bar */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = dialog.getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars());
            }
        }
        else {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Outside taps do not close the dialog, leaving close, Continue and back as the only
        // exits.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.customdialogbackground);

        setupDialogView();
    }

    public void setupDialogView(){
        ImageView close = dialog.findViewById(R.id.close_button);
        TextView headerLabel = dialog.findViewById(R.id.header_label);
        TextView subHeaderLabel = dialog.findViewById(R.id.sub_header_label);
        recyclerView = dialog.findViewById(R.id.options_list);
        Button continueButton = dialog.findViewById(R.id.two_fa_continue_button);

        // The header text comes from the resource either way; the stored title text itself is
        // never shown.
        if(title != null) {
            headerLabel.setText(R.string.two_factor_account_title);
        } else {
            headerLabel.setText(R.string.two_factor_title);
        }

        subHeaderLabel.setText(CommonUIUtilities.fromHtml("Tell us how to send you<br> the code"));

        /* Sets up the verification options list */
        setupVerificationOptions();

        close.setOnClickListener(view -> {
            if (listener != null)
                listener.onDialogBackPressed();
            dismiss();
        });

        continueButton.setOnClickListener(view -> {
            // Without a selection the dialog stays open and a toast asks for one, so the listener
            // never receives null.
            if (selectedOption != null) {
                if (listener != null)
                    listener.onContinueButtonClick(selectedOption);

                dismiss();
            }
            else {
                Toast.makeText(getActivity(), "Please select a verification option!", Toast.LENGTH_LONG).show();
            }
        });

        // Returns true for every key, so all key events are consumed and back is handled here
        // instead of by the dialog's default cancel.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                if (listener != null)
                    listener.onDialogBackPressed();
                dismiss();
            }
            return true;
        });
    }

    private void setupVerificationOptions() {
        // The options are set before the adapter is attached, and notifyDataSetChanged redraws the
        // list with them.
        adapter.setOptions(buildVerificationOptions());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter.notifyDataSetChanged();
    }

    /* This builds the verification option list */
    private List<TwoStepVerificationModel> buildVerificationOptions() {
        // For example, two phone numbers give six rows: TITLE, PHONE, PHONE, UNDERLINE, TITLE,
        // OTHER; a null or empty list gives only the last two.
        List<TwoStepVerificationModel> options = new ArrayList<>();

        if(deviceList != null && ! deviceList.isEmpty()) {
            options.add(new TwoStepVerificationModel(getString(R.string.send_text_to_phone), TwoStepVerificationType.TITLE));
            for (String phoneNumber : deviceList)
                options.add(new TwoStepVerificationModel(phoneNumber, TwoStepVerificationType.PHONE));

            options.add(new TwoStepVerificationModel("", TwoStepVerificationType.UNDERLINE));
        }

        options.add(new TwoStepVerificationModel(getString(R.string.other), TwoStepVerificationType.TITLE));
        options.add(new TwoStepVerificationModel(getString(R.string.other_option), TwoStepVerificationType.OTHER));

        return options;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void _nr_setTrace(Trace trace) {
        try {
            _nr_trace = trace;
        } catch (Exception e) {
        }
    }

}
