package com.selnonia.generic.myaccountcommonui.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * A labelled input box with an error line under it. The label, the input field and the error
 * line are built in code, so a layout only has to place the box.
 */
public class VerizonCustomEditBox extends LinearLayout {

    public EditText input;
    private TextView label;
    private TextView error;
    private String defaultErrorText;

    public VerizonCustomEditBox(Context context) {
        super(context);
        build(context);
    }

    public VerizonCustomEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    private void build(Context context) {
        setOrientation(VERTICAL);
        label = new TextViewCustomFont(context);
        input = new EditTextCustomFont(context);
        error = new TextViewCustomFont(context);
        error.setTextColor(Color.RED);
        error.setVisibility(GONE);
        addView(label);
        addView(input);
        addView(error);
    }

    /**
     * Prepares the box for the given kind of input: "number", "phone", "email" or "password";
     * anything else is plain text.
     */
    public void init(FragmentActivity activity, String inputKind) {
        switch (inputKind == null ? "" : inputKind) {
            case "number":
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "phone":
                input.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "email":
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case "password":
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                input.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public void setLabel(String text) {
        label.setText(text);
        label.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setMaxLength(int maxLength) {
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setErrorText(String text) {
        error.setText(text);
    }

    public void setDefaultErrorText(String text) {
        defaultErrorText = text;
    }

    /**
     * Shows or hides the error line; shown without an error text, it shows the default one.
     */
    public void showErrorText(boolean show) {
        if (show && (error.getText() == null || error.getText().length() == 0)) {
            error.setText(defaultErrorText);
        }
        error.setVisibility(show ? VISIBLE : GONE);
    }

    public View getEditext() {
        return input;
    }
}
