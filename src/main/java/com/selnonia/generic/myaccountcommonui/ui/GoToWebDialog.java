package com.selnonia.generic.myaccountcommonui.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.selnonia.generic.myaccountcommonui.R;

/**
 * Tells the user that what they asked for must be finished on the website, with a button that
 * reports goToWebPage() and a close button. Dismissing it by any way reports onDialogDismissed().
 */
public class GoToWebDialog extends DialogFragment {

    public interface GoToWebDialogListener {
        void onDialogDismissed();

        void goToWebPage();
    }

    private final boolean cancelable;
    private GoToWebDialogListener listener;

    public GoToWebDialog() {
        this(true);
    }

    /**
     * With cancelable false, only the two buttons close the dialog (not back or a touch outside).
     */
    public GoToWebDialog(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setListener(GoToWebDialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            setCancelable(cancelable);
        }
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.go_to_web_dialog);
        dialog.findViewById(R.id.go_to_web_button).setOnClickListener(v -> {
            if (listener != null) {
                listener.goToWebPage();
            }
        });
        dialog.findViewById(R.id.go_to_web_close).setOnClickListener(v -> dismiss());
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDialogDismissed();
        }
    }
}
