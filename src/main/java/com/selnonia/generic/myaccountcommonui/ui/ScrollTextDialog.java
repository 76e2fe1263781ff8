/*
 * Builds a dialog fragment with a title, a scrollable body that may hold HTML, up to two buttons
 * and an optional underlined text link. Callers configure it through the setters and then call
 * commitDialog, which records the tag and adds the fragment. onCreateDialog reads the texts and
 * flags once, so changing them afterwards does not alter a dialog that is already built. Click
 * listeners are read when a click happens, and each receives the current dialog.
 */
package com.selnonia.generic.myaccountcommonui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScrollTextDialog extends DialogFragment implements TraceFieldInterface {

    /**
     * When true, the left button is made visible; otherwise it keeps the visibility set in the
     * layout.
     */
    private boolean hasTwoButtons = false;
    private Button mLeftButton;
    private Button mRightButton;
    /**
     * An empty string means the button keeps its label from the layout.
     */
    private String mLeftButtonText = "";
    private String mRightButtonText = "";
    private CustomDialogNegativeButtonClickListener dialogRightButtonClickListener;
    private CustomDialogPositiveButtonClickListener dialogLeftButtonClickListener;
    private CustomDialogTextLinkLisetner textLinkLisetner;
    /**
     * Set in onAttach(Context) and cleared in onDestroy. onCreateDialog builds the AlertDialog
     * from it, so that method relies on the fragment being attached.
     */
    private Context mContext;
    private TextView mTitle;
    private TextView mBody;
    private String mTitleText;
    private String textLink;
    private TextViewCustomFont dialog_custom_text_link;
    private String mBodyString;
    /**
     * Set by commitDialog; it stays null if the fragment is added any other way.
     */
    private String fragmentTag;

    /**
     * Matches a '<', then any run of quoted strings or characters other than quotes and '>', then
     * a '>', for example "<a href='x'>".
     */
    private static final String HTML_TAG_PATTERN = "<(\"[^\"]*\"|'[^']*'|[^'\">])*>";
    private boolean setMaxLinesForBodyText = false;

    public void setFields(String title, String body) {
        mTitleText = title;
        mBodyString = body;
    }

    /**
     * Returns a new, unconfigured instance; nothing from the instance it is called on is carried
     * over.
     */
    public ScrollTextDialog init() {
        return new ScrollTextDialog();
    }

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void setTwoButtons() {
        hasTwoButtons = true;
    }

    public void setMaxLinesForBodyText() {
        setMaxLinesForBodyText = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // Uses the host activity's inflater, so getActivity() must be non-null at this point.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.scroll_text_dialog, null);

        mTitle = dialogLayout.findViewById(R.id.custom_dialog_title);
        mBody = dialogLayout.findViewById(R.id.custom_dialog_body_top);
        mLeftButton = dialogLayout.findViewById(R.id.left_btn);
        // A plain-text body keeps this scrolling; an HTML body swaps it for link movement further
        // down.
        mBody.setMovementMethod(new ScrollingMovementMethod());
        mRightButton = dialogLayout.findViewById(R.id.right_btn);
        if (hasTwoButtons) {
            mLeftButton.setVisibility(View.VISIBLE);
        }
        if (!mRightButtonText.equals("")) {
            mRightButton.setText(mRightButtonText);
        }
        if (!mLeftButtonText.equals("")) {
            mLeftButton.setText(mLeftButtonText);
        }
        dialog_custom_text_link  = dialogLayout.findViewById(R.id.custom_text_link);


        // The left button reports to the "positive" listener and the right button to the
        // "negative" one.
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogLeftButtonClickListener != null) {
                    dialogLeftButtonClickListener.onPositiveButtonClick(getDialog());
                }
            }
        });

        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogRightButtonClickListener != null) {
                    dialogRightButtonClickListener.onNegativeButtonClick(getDialog());
                }
            }
        });

        dialog_custom_text_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textLinkLisetner!= null) {
                    textLinkLisetner.onClickTextLink(getDialog());
                }
            }
        });

        if(setMaxLinesForBodyText){
            mBody.setMaxLines(25);
        }

        // validateHtml chooses how the body is rendered. "Call <b>now</b>" is parsed as HTML with
        // clickable links, while "Call now" is set as plain text. A null body leaves the layout's
        // text in place.
        if (mBodyString != null) {
            if (validateHtml(mBodyString)) {
                mBody.setText(CommonUIUtilities.fromHtml(mBodyString));
                mBody.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                mBody.setText(mBodyString);
            }
        }

        if (mTitleText != null) {
            mTitle.setText(CommonUIUtilities.fromHtml(mTitleText));
            // The spoken description is the raw title string, tags included, followed by the
            // heading_title string.
            mTitle.setContentDescription(mTitleText + " " + getString(R.string.heading_title));
        }

        // A null fragmentTag makes equals throw. The empty catch then skips the accessibility
        // change, and the dialog is still built.
        try{
            if (fragmentTag.equals("PaymentHistoryDetailsFragment") || fragmentTag.equals("Account Dashboard")) {
                // For these two tags, the body view is made non-clickable and non-long-clickable
                // each time its accessibility info is initialised.
                ViewCompat.setAccessibilityDelegate(mBody, new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        host.setClickable(false);
                        host.setLongClickable(false);
                    }
                });
            }
        }catch(Exception e){

        }
        // Without link text, the link view is hidden. Otherwise the text is wrapped in <u> so that
        // it renders underlined.
        if(getLinktext()==null){
            dialog_custom_text_link.setVisibility(View.GONE);
        }else{
            dialog_custom_text_link.setVisibility(View.VISIBLE);
            String myString = "<u>"+getLinktext()+"</u>";
            dialog_custom_text_link.setText(CommonUIUtilities.fromHtml(myString));
        }
        builder.setView(dialogLayout);
        AlertDialog dialog = builder.create();
        dialog.show();

        return dialog;
    }

    public static boolean validateHtml(String html) {
        // HTML_TAG_PATTERN is a non-empty constant, so the pattern is compiled on every call.
        Pattern pattern = TextUtils.isEmpty(HTML_TAG_PATTERN) ? null : Pattern.compile(HTML_TAG_PATTERN);
        if (pattern != null) {
            Matcher matcher = pattern.matcher(html);
            // find searches the whole string, so a single tag anywhere in a long body is enough to
            // return true.
            return matcher.find();
        }
        return false;
    }

    public void setLeftButtonText(String leftButtonText) {
        mLeftButtonText = leftButtonText;
    }

    public void setRightButtonText(String rightButtonText) {
        mRightButtonText = rightButtonText;
    }

    public interface CustomDialogNegativeButtonClickListener {
        void onNegativeButtonClick(Dialog dialog);
    }

    public void setCustomDialogRightButtonClickListener(CustomDialogNegativeButtonClickListener rightButtonClickListener) {
        this.dialogRightButtonClickListener = rightButtonClickListener;
    }


    public interface CustomDialogPositiveButtonClickListener {
        void onPositiveButtonClick(Dialog dialog);
    }

    public void setCustomDialogLeftButtonClickListener(CustomDialogPositiveButtonClickListener leftButtonClickListener) {
        this.dialogLeftButtonClickListener = leftButtonClickListener;
    }

    public interface CustomDialogTextLinkLisetner {

        void onClickTextLink(Dialog dialogTextLink);
    }

    public void setCustomDialogTextLinkList(CustomDialogTextLinkLisetner textLinkListener) {
        this.textLinkLisetner = textLinkListener;
    }

    public String getLinktext() {
        return textLink;
    }

    public void setLinktext(String text_link) {
        this.textLink = text_link;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }


    /**
     * The commit is skipped when the activity is finishing or destroyed. commitAllowingStateLoss
     * lets the add go through even after the activity has saved its state.
     */
    public void commitDialog(AppCompatActivity activity, String fragmentTag) {
        this.fragmentTag = fragmentTag;
        if(!activity.isFinishing() && !activity.isDestroyed()) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.add(this, fragmentTag);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Holds the trace passed in through _nr_setTrace.
     */
    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        try {
            _nr_trace = trace;
        } catch (Exception e) {
        }
    }

}
