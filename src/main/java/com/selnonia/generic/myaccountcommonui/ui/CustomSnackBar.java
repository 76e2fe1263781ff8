/*
 * Shows a short, styled snackbar on an activity's content view, hiding the soft keyboard first so
 * it does not cover the message. The text colour is assigned more than once. The final assignment,
 * chosen by the warning flag and then by the brand, is the colour that shows.
 */
package com.selnonia.generic.myaccountcommonui.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.selnonia.generic.myaccountcommonlib.security.Log;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs;


public class CustomSnackBar {
    public static void setSnackBar(Activity activity, String message, boolean isWarning) {
        Context context = activity.getWindow().getContext();
        hideKeyboard(activity);
        Snackbar snackbar = Snackbar.make(activity.getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.color_SMGreen_STGreen_NTBlue_TRBlue_WFMRed_TWGreen_GSBlue));
        TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Every branch below sets the text colour again, so the final colour is decided there.
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_Error));
        textView.setTextSize(20);
        textView.setMaxLines(5);
        // Loads the font from assets on every call and applies it in bold.
        textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Medium.ttf"), Typeface.BOLD);
        // The warning flag is checked before the brand. With isWarning false and brand "SELNONIA"
        // the text is white; any other brand gets customtoastmessagetext.
        if (isWarning) {
            textView.setTextColor(ContextCompat.getColor(activity, R.color.customtoastwarningtext));
        } else if (GlobalLibraryValues.getBrand().equals("SELNONIA")) {
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setTextColor(ContextCompat.getColor(activity, R.color.customtoastmessagetext));
        }
        snackbar.show();
    }

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            // When nothing has focus, a new View that is not attached to any window takes its
            // place; its window token is null.
            if (view == null) {
                view = new View(activity);
            }
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.e("CustomSnackBar", "snackbar-keyboard-error: " + e.toString());
            MyAccountFirebaseLogs.crashlyticsLogException(e);
        }
    }
}
