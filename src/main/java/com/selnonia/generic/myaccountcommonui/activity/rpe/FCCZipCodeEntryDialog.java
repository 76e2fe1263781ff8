package com.selnonia.generic.myaccountcommonui.activity.rpe;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selnonia.generic.myaccountcommonui.R;

/**
 * Asks for the zip code that the broadband facts' fees are looked up for. Continue accepts five
 * digits and reports them; anything else shows an error and keeps the dialog open. Cancel and
 * back report to the listener, which dismisses the dialog.
 */
public class FCCZipCodeEntryDialog extends DialogFragment {

    /** Told when the dialog is cancelled, backed out of, or a zip code is entered. */
    public interface FCCZipCodeEntryListener {
        void onDialogDismissed();

        void onDialogBackPressed();

        void onZipCodeChangeSuccess(String zipCode);
    }

    private FCCZipCodeEntryListener listener;

    public void setListener(FCCZipCodeEntryListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fcc_zip_code_entry, container, false);
        EditText zipCode = view.findViewById(R.id.fcc_zip_code_input);
        TextView error = view.findViewById(R.id.fcc_zip_code_error);
        Button continueButton = view.findViewById(R.id.fcc_zip_code_continue);
        continueButton.setOnClickListener(v -> {
            String input = zipCode.getText().toString().trim();
            if (input.matches("\\d{5}")) {
                error.setVisibility(View.GONE);
                listener.onZipCodeChangeSuccess(input);
            } else {
                error.setVisibility(View.VISIBLE);
            }
        });
        view.findViewById(R.id.fcc_zip_code_cancel).setOnClickListener(v -> listener.onDialogDismissed());
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                listener.onDialogBackPressed();
            }
        };
    }
}
