package com.selnonia.generic.myaccountcommonui.ui.twostepverification;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.selnonia.generic.myaccountcommonui.R;

/**
 * Shown when the account has no line that can receive a verification text: explains that the
 * code cannot be sent and what to do instead. The close button and the back key
 * report onDialogBackPressed(); every way of closing it reports onDialogDismissed().
 */
public class TwoStepVerificationHelpDialog extends DialogFragment {

    public interface TwoFAHelpDialogListener {
        void onDialogDismissed();

        void onDialogBackPressed();
    }

    private TwoFAHelpDialogListener listener;

    public void setTwoFAHelpDialogListener(TwoFAHelpDialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.two_fa_help_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.two_fa_help_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDialogBackPressed();
            }
            dismiss();
        });
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (listener != null) {
                    listener.onDialogBackPressed();
                }
                dismiss();
                return true;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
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
