package com.callator.mobile.sdk.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/**
 * Base of the SDK's fragments: each names its layout, and can ask the user a yes/no question.
 */
public abstract class AbstractFragment extends Fragment {

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Both buttons go to the same listener, which tells them apart by the button id.
     */
    protected void showYesNoDialog(DialogInterface.OnClickListener listener, int messageId) {
        new AlertDialog.Builder(requireActivity())
                .setMessage(messageId)
                .setPositiveButton(android.R.string.yes, listener)
                .setNegativeButton(android.R.string.no, listener)
                .show();
    }
}
