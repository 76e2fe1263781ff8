/*
 * Shows a full-screen dialog where the user types a six-digit verification code into six
 * single-character fields and submits it, asks for a new code, or switches between phone and email
 * delivery. Callers construct it with the option the code was sent for, can set the line-lock flag
 * and listener, and the views are built in onCreateDialog through setupDialog and setupDialogView.
 * Per-digit watchers spread pasted text across the fields and clear any error styling. Verify
 * joins the digits into a hidden input, checks its length, and then either hands the code to the
 * listener or shows an inline error. showVerificationError lets the caller report a rejected code
 * afterwards.
 */
package com.selnonia.generic.myaccountcommonui.ui.twostepverification;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.DialogFragment;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox;
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;

public class TwoStepVerificationCodeDialog extends DialogFragment {
    public TwoStepVerificationCodeDialog() {
        super();
    }

    /**
     * The option drives the subheading, the title suffix for email, and is passed back to every
     * listener callback.
     */
    public TwoStepVerificationCodeDialog(TwoStepVerificationModel option) {
        super();
        this.resendOption = option;
    }

    public interface TwoStepVerificationCodeListener {
        void onDialogBtnClick(TwoStepVerificationCodeDialog dialog, TwoStepVerificationModel resendOption, String verificationCode);

        void onDialogBackPressed();

        void onNewCodeLinkClicked(TwoStepVerificationCodeDialog dialog, TwoStepVerificationModel resendOption);

        void onDialogDismissed();

        void oneNewCodeToEmailClicked(TwoStepVerificationModel selectedOption, TwoStepVerificationCodeDialog twoStepVerificationCodeDialog);
    }

    private Typeface Bold;
    private Typeface Medium;
    private Typeface Regular;

    Dialog dialog;
    private TextView verifyTitleText;
    private TextView verifyText;
    private TextView newCodeLink;
    private VerizonCustomEditBox vdtVerificationCodeEnter_2fa;
    private EditText[] vdtVerificationCodeEnter_2fa_digits;
    private ColorStateList digitTextColors;

    private EditText verificationCode;

    private TwoStepVerificationCodeListener listener;

    private  TextView lineMin;

    private ImageView closeButton;
    private Button verifyButton;

    LinearLayout verifyEmailLayout;


    private TextView newEmailLink;

    /**
     * Read only in setupDialogView, so it must be set before the dialog is created to reveal the
     * email layout.
     */
    private boolean isFromLineLockFlow=false;

    private TwoStepVerificationModel resendOption;

    public boolean isFromLineLockFlow() {
        return isFromLineLockFlow;
    }

    /**
     * Has no effect once the view is built, because the email layout's visibility is set only
     * during setup.
     */
    public void setFromLineLockFlow(boolean fromLineLockFlow) {
        isFromLineLockFlow = fromLineLockFlow;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        setupDialog(dialog);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDialogDismissed();
        }
    }

    /**
     * Needs verifyButton, which exists only after setupDialogView has run. The background is
     * swapped together with the enabled flag so the disabled look matches.
     */
    public void disableVerifyButton(boolean disable) {
        if (disable) {
            verifyButton.setEnabled(false);
            verifyButton.setBackground(getResources().getDrawable(R.drawable.button_round_corners_disabled));
        } else {
            verifyButton.setEnabled(true);
            verifyButton.setBackground(getResources().getDrawable(R.drawable.button_round_corners_save));
        }
    }

    public void setupDialog(Dialog dialog) {
        this.dialog = dialog;
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        this.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.verification_code_dialog);
        // API 30 and later hide the status bar through the insets controller. Older versions use
        // the full-screen window flag instead.
        if (Build.VERSION.SDK_INT >= 30){
            WindowInsetsController ctrl = this.dialog.getWindow().getInsetsController();
            if (ctrl != null){
                ctrl.hide(WindowInsets.Type.statusBars());
            }
        }else{
            //noinspection deprecation
            this.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.getWindow().setBackgroundDrawableResource(R.color.customdialogbackground);
        setupDialogView();
    }

    public void setupDialogView() {
        verifyTitleText = dialog.findViewById(R.id.verify_title_text);
        verifyText = dialog.findViewById(R.id.verify_text);
        newCodeLink = dialog.findViewById(R.id.new_code_link);
        lineMin=dialog.findViewById(R.id.verify_min_email);
        verificationCode = dialog.findViewById(R.id.verification_code_enter_2fa);
        closeButton = dialog.findViewById(R.id.custom_2fa_close_button);
        verifyButton = dialog.findViewById(R.id.custom_2fa_verifyButton);
        verifyEmailLayout=dialog.findViewById(R.id.verify_email_lay);
        newEmailLink=dialog.findViewById(R.id.new_code_email_link);

        // Shows the option title formatted as a phone number. For email options this text is
        // replaced further down.
        if(resendOption!=null&&resendOption.getOptionTitle()!=null) {
            String display_min= CommonUIUtilities.getFormatttedPhoneNumber(resendOption.getOptionTitle());
            lineMin.setText(CommonUIUtilities.fromHtml(getResources().getString(R.string.line_lock_confirm_subheading1, display_min)));
        }

        if(isFromLineLockFlow()){
            verifyEmailLayout.setVisibility(View.VISIBLE);
        }

        // Toggles on the link's current label. The receive_link label switches to email wording
        // and the user's stored email; any other label switches back to the phone wording. Both
        // branches call the same listener method, which needs a listener and a non-null
        // resendOption.
        newEmailLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(newEmailLink.getText().toString().equalsIgnoreCase(getString(R.string.receive_link))){
                    newEmailLink.setText(R.string.receive_SMS);
                    lineMin.setText(CommonUIUtilities.fromHtml(getResources().getString(R.string.line_lock_confirm_subheadingemail, GlobalLibraryValues.getUserEmail())));
                    listener.oneNewCodeToEmailClicked(resendOption, TwoStepVerificationCodeDialog.this);
                }else{
                    newEmailLink.setText(R.string.receive_link);
                    String display_min= CommonUIUtilities.getFormatttedPhoneNumber(resendOption.getOptionTitle());
                    lineMin.setText(CommonUIUtilities.fromHtml(getResources().getString(R.string.line_lock_confirm_subheading1, display_min)));
                    listener.oneNewCodeToEmailClicked(resendOption, TwoStepVerificationCodeDialog.this);
                }
                // The spoken description is rebuilt after each toggle so it follows the new label.
                newEmailLink.setContentDescription(newEmailLink.getText()+" "+getString(R.string.link_text));
            }
        });
        newEmailLink.setContentDescription(newEmailLink.getText()+" "+getString(R.string.link_text));


        Bold= Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(),"fonts/Roboto-Bold.ttf");
        Medium= Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(),"fonts/Roboto-Medium.ttf");
        Regular= Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(),"fonts/Roboto-Medium.ttf");


        vdtVerificationCodeEnter_2fa=dialog.findViewById(R.id.vdt_verification_code_enter_2fa);
        vdtVerificationCodeEnter_2fa.init(getActivity(),"number");
        vdtVerificationCodeEnter_2fa.setLabel("");
        vdtVerificationCodeEnter_2fa.setMaxLength(6);
        vdtVerificationCodeEnter_2fa.setErrorText(getString(R.string.incomplete_code));
        vdtVerificationCodeEnter_2fa.setDefaultErrorText(getString(R.string.incomplete_code));
        // The custom box's own text field is hidden. It serves only as a holder for the joined
        // code and as the place where error text is shown.
        vdtVerificationCodeEnter_2fa.getEditext().setVisibility(View.GONE);

        // Digit fields are looked up by their resource name suffix
        vdtVerificationCodeEnter_2fa_digits = new EditText[totalDigits];
        // Expects ids ending in 0 through 5 in the layout. A missing one leaves a null entry, and
        // adding its watcher would then throw.
        for (int i = 0; i < totalDigits; i++) {
            int id = getResources().getIdentifier("vdt_verification_code_enter_2fa_" + i, "id",
                    getContext().getPackageName());
            vdtVerificationCodeEnter_2fa_digits[i] = dialog.findViewById(id);
            vdtVerificationCodeEnter_2fa_digits[i].addTextChangedListener(new VerifyDigitWatcher(vdtVerificationCodeEnter_2fa_digits[i]));
        }
        // Captured before any error recoloring, so watchers can put the original colors back after
        // showVerificationError sets them to red.
        digitTextColors = vdtVerificationCodeEnter_2fa_digits[0].getTextColors();




        String title = getResources().getString(R.string.verify_code);
        // Email options get the EMAIL type appended to the title. The subheading uses the option
        // title when present, otherwise the user's stored email, and this overwrites the
        // phone-formatted text set above.
        if (resendOption != null && resendOption.getVerificationType() == TwoStepVerificationType.EMAIL) {
            title += " (" +TwoStepVerificationType.EMAIL.toString() +")";
            if (resendOption.getOptionTitle()!=null) {
                lineMin.setText(CommonUIUtilities.fromHtml(getResources().getString(R.string.line_lock_confirm_subheadingemail, resendOption.getOptionTitle())));
            }else{
                lineMin.setText(CommonUIUtilities.fromHtml(getResources().getString(R.string.line_lock_confirm_subheadingemail, GlobalLibraryValues.getUserEmail())));
            }
        }

        // Announces the title as a heading and strips the click action, so screen readers do not
        // offer it as a button.
        ViewCompat.setAccessibilityDelegate(verifyTitleText, new AccessibilityDelegateCompat(){
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setHeading(true);
                host.setClickable(false);
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            }
        });

        verifyTitleText.setText(title);
        newCodeLink.setText(R.string.new_code_link);
        newCodeLink.setContentDescription(getResources().getString(R.string.new_code_cd));

        newCodeLink.setOnClickListener(view -> {
            if (listener != null) {
                listener.onNewCodeLinkClicked(TwoStepVerificationCodeDialog.this, resendOption);
            }
        });

        // Reports a back press before dismissing. onDismiss then adds the dismissed callback.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDialogBackPressed();
                }
                dismiss();
            }
        });

        verifyButton.setText(R.string.verify_button);
        verifyTitleText.setTypeface(Bold);
        verifyButton.setTypeface(Medium);
        verifyButton.setOnClickListener(view -> {
            // Digits are read in field order and trimmed, and fields that are empty or null add
            // nothing. Example: 1, 2, empty, 4, 5, 6 joins to 12456, which fails the length check
            // and shows the incomplete-code error.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < totalDigits; i++) {
                EditText digit = vdtVerificationCodeEnter_2fa_digits[i];
                if (digit != null) {
                    buffer.append(digit.getText().toString().trim());
                }

            }
            // Writing into the hidden input lets validation and the listener read a single string.
            vdtVerificationCodeEnter_2fa.input.setText(buffer.toString());
            if (validateCodeEntered(vdtVerificationCodeEnter_2fa.input.getText())) {
                if (listener != null) {
                    listener.onDialogBtnClick(TwoStepVerificationCodeDialog.this, resendOption, vdtVerificationCodeEnter_2fa.input.getText().toString());
                }
            } else {
                // An empty entry gets its own message. Any other wrong length gets the
                // incomplete-code message.
                if(TextUtils.isEmpty(vdtVerificationCodeEnter_2fa.input.getText())){
                    vdtVerificationCodeEnter_2fa.setVisibility(View.VISIBLE);
                    vdtVerificationCodeEnter_2fa.requestFocus();
                    vdtVerificationCodeEnter_2fa.sendAccessibilityEvent(8);
                    CommonUIUtilities.fireAccessibilityEvent(getActivity().getApplicationContext(), getString(R.string.empty_verification_code));

                    vdtVerificationCodeEnter_2fa.setErrorText(getString(R.string.empty_verification_code));
                    vdtVerificationCodeEnter_2fa.showErrorText(true);
                } else {
                    vdtVerificationCodeEnter_2fa.setVisibility(View.VISIBLE);
                    vdtVerificationCodeEnter_2fa.requestFocus();
                    vdtVerificationCodeEnter_2fa.sendAccessibilityEvent(8);
                    CommonUIUtilities.fireAccessibilityEvent(getActivity().getApplicationContext(), getString(R.string.incomplete_code));
                    vdtVerificationCodeEnter_2fa.showErrorText(true);
                    vdtVerificationCodeEnter_2fa.setErrorText(getString(R.string.incomplete_code));
                }
            }
        });

        // Returning true consumes the back key, so the dialog's default cancel does not run in
        // addition to the dismiss here.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (listener != null) {
                    listener.onDialogBackPressed();
                }
                dismiss();
                return true;
            }
            return false;
        });
    }

    /**
     * Field initializers run at construction, so this is 6 before setupDialogView uses it, even
     * though it is declared further down.
     */
    int totalDigits = 6;

    private boolean validateCodeEntered(Editable input) {
        // Only an entry of exactly six characters passes; null and empty input also fail the
        // length test. This matches the max length set on the input box.
        return (input != null) && !TextUtils.isEmpty(input) && (input.length() == 6);
    }

    /**
     * Needs setupDialogView to have run. The red digit color stays until the next edit in any
     * digit field, because each watcher restores digitTextColors on every change.
     */
    public void showVerificationError(String errorMessage) {
        vdtVerificationCodeEnter_2fa.setVisibility(View.VISIBLE);
        vdtVerificationCodeEnter_2fa.showErrorText(true);
        vdtVerificationCodeEnter_2fa.setErrorText(errorMessage);
        vdtVerificationCodeEnter_2fa.requestFocus();
        vdtVerificationCodeEnter_2fa.sendAccessibilityEvent(8);
        CommonUIUtilities.fireAccessibilityEvent(getActivity().getApplicationContext(), errorMessage);
        for (int i = 0; i < totalDigits; i++) {
            EditText digit = vdtVerificationCodeEnter_2fa_digits[i];
            if (digit != null) {
                digit.setTextColor(Color.RED);
            }
        }
    }

    public void setTwoStepVerificationCodeListener(TwoStepVerificationCodeListener listener) {
        this.listener = listener;
    }


    /**
     * One watcher per digit field, tied to its own EditText so it can spread overflow into the
     * next field.
     */
    private class VerifyDigitWatcher implements TextWatcher {
        private EditText editText;

        private VerifyDigitWatcher(EditText editText) {
            this.editText = editText;
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit hides the error box and restores the digit text color.
            vdtVerificationCodeEnter_2fa.setVisibility(View.GONE);
            // Runs even for the watcher's own programmatic setText calls, so spreading pasted text
            // also clears error styling.
            for (EditText digit : vdtVerificationCodeEnter_2fa_digits) {
                if (digit != null) {
                    digit.setTextColor(digitTextColors);
                }
            }
            // The tag marks this watcher's own rewrite of its field, so the nested change callback
            // stops here instead of spreading the text again.
            if (this.editText.getTag() != null) {
                return;
            }

            // Spill extra characters (e.g. a pasted code) over into the next digit field
            String value = s.toString();
            // Spreads overflow one field to the right. Example: pasting 123456 into the first
            // field keeps 1 and passes 23456 to the second field, whose watcher keeps 2 and passes
            // 3456 on, until the sixth field holds 6.
            if ((value != null) && (value.length() > 1)) {
                if (editText != null) {
                    final View focused = this.editText.focusSearch(View.FOCUS_RIGHT);
                    if ((focused != null) && (focused instanceof EditText)) {
                        EditText next = (EditText) focused;
                        // Focus moves before the text is split, so the caret ends in the field
                        // that receives the rest. If focus cannot move, the text is left as typed.
                        if ((next != null) && next.requestFocus()) {
                            this.editText.setTag("innerUpdate");
                            this.editText.setText(String.valueOf(value.charAt(0)));
                            String name = this.editText.getResources().getResourceEntryName(this.editText.getId());
                            // The tag is cleared before the next field is filled. The next field's
                            // watcher checks its own tag, so its cascade still runs.
                            this.editText.setTag(null);
                            next.setText(value.substring(1));
                            next.setSelection(next.getText().toString().trim().length());
                        }
                    } else {
                        // With no EditText to the right, for example the last digit, extra
                        // characters are dropped and only the first one is kept.
                        String first = String.valueOf(value.charAt(0));
                        this.editText.setText(first);
                        this.editText.setSelection(this.editText.getText().toString().trim().length());
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * Adds nothing to the standard start and stop handling; the dialog's views are built in
     * onCreateDialog.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
