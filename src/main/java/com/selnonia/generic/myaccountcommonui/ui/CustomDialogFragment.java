/*
 * All of the dialog's content is held in plain fields, which the constructors,
 * setCustomDialogFields and the setters fill before the dialog is shown. onCreateDialog reads
 * these fields once and builds the views from them. The numbered text slots are collected, with
 * nulls left out, into extraLines and appended below bodyBottom. Button clicks are passed to the
 * listener, which is read at click time. No click dismisses the dialog by itself.
 */
package com.selnonia.generic.myaccountcommonui.ui;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;

/**
 * The app's message dialog: a title, a body (HTML allowed), an optional text field, an optional
 * image and up to two buttons. The left button reports onDialogLeftNegativeClick and the right one
 * onDialogRightPositiveClick to the listener; a button without text is hidden. The listener
 * decides whether the dialog closes.
 *
 * The constructors and setCustomDialogFields take the fields in one fixed order. The callers fill
 * only the title, the two body texts, the text-field hint, the button texts, the image and the
 * flags; the remaining text slots (further lines of the body) are shown under the body when given.
 */
public class CustomDialogFragment extends DialogFragment {

    public interface CustomDialogFragmentListener {
        void onDialogLeftNegativeClick(DialogFragment dialog);

        void onDialogRightPositiveClick(DialogFragment dialog);
    }

    /**
     * Set only in onCreateDialog, so it is null until the fragment creates its dialog.
     */
    protected Dialog dialog;
    private CustomDialogFragmentListener listener;
    private String title;
    private String bodyTop;
    private String bodyBottom;
    private boolean bodyTopBold;
    private String editTextHint;
    /**
     * Holds the non-null numbered slots, in parameter order. setCustomDialogFields replaces the
     * whole array.
     */
    private String[] extraLines;
    private boolean editTextNumeric;
    private String leftButtonText;
    private String rightButtonText;
    private Drawable image;
    /**
     * The value -1 leaves the gravity of the body view from the layout unchanged. Only the
     * constructors set this field.
     */
    private int bodyGravity = -1;
    private boolean rewardsPopup;

    /**
     * Every field stays at its default here, so unless setters are called first, onCreateDialog
     * hides every text view and both buttons.
     */
    public CustomDialogFragment() {
    }

    public CustomDialogFragment(String title, String bodyTop, String bodyBottom, boolean bodyTopBold,
                                String editTextHint, String line6, String line7, String line8, String line9,
                                boolean editTextNumeric, String line11, String line12, String line13,
                                String leftButtonText, String rightButtonText, String line16, String line17,
                                int bodyGravity) {
        // setCustomDialogFields leaves bodyGravity alone, so the gravity is assigned here
        // afterwards.
        setCustomDialogFields(title, bodyTop, bodyBottom, bodyTopBold, editTextHint, line6, line7, line8, line9,
                editTextNumeric, line11, line12, line13, leftButtonText, rightButtonText, line16, line17);
        this.bodyGravity = bodyGravity;
    }

    public CustomDialogFragment(String title, String bodyTop, String bodyBottom, boolean bodyTopBold,
                                String editTextHint, String line6, String line7, String line8, String line9,
                                boolean editTextNumeric, String line11, String line12, String line13,
                                String leftButtonText, String rightButtonText, String line16, String line17,
                                String line18, Drawable image, String line20, String line21, int bodyGravity) {
        // After this call, extraLines already holds the slots from line6 to line17. The next
        // assignment then adds line18, line20 and line21 after them. For example, line6 = "A" and
        // line18 = "B" give ["A", "B"].
        this(title, bodyTop, bodyBottom, bodyTopBold, editTextHint, line6, line7, line8, line9, editTextNumeric,
                line11, line12, line13, leftButtonText, rightButtonText, line16, line17, bodyGravity);
        this.image = image;
        this.extraLines = join(extraLines, line18, line20, line21);
    }

    public void setCustomDialogFields(String title, String bodyTop, String bodyBottom, boolean bodyTopBold,
                                      String editTextHint, String line6, String line7, String line8, String line9,
                                      boolean editTextNumeric, String line11, String line12, String line13,
                                      String leftButtonText, String rightButtonText, String line16, String line17) {
        this.title = title;
        this.bodyTop = bodyTop;
        this.bodyBottom = bodyBottom;
        this.bodyTopBold = bodyTopBold;
        this.editTextHint = editTextHint;
        // The numbered slots are gathered in order, line6 to line9, then line11 to line13, then
        // line16 and line17. The image, gravity, popup flag and listener are left untouched.
        this.extraLines = join(null, line6, line7, line8, line9, line11, line12, line13, line16, line17);
        this.editTextNumeric = editTextNumeric;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
    }

    public void setCustomDialogFragmentListener(CustomDialogFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * A rewards popup carries a longer explanation: its body is aligned to the start and scrolls.
     */
    public void setRewardsPopup(boolean rewardsPopup) {
        this.rewardsPopup = rewardsPopup;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(requireActivity());
        // Android requires window features to be requested before the content view is set, so this
        // line must stay above setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView titleView = dialog.findViewById(R.id.custom_dialog_title);
        showText(titleView, title);
        TextView bodyTopView = dialog.findViewById(R.id.custom_dialog_body_top);
        showText(bodyTopView, bodyTop);
        if (bodyTopBold) {
            bodyTopView.setTypeface(bodyTopView.getTypeface(), Typeface.BOLD);
        }
        // The lines are joined with <br> because the result goes through fromHtml. For example,
        // bodyBottom "Fee" and lines ["X"] give "Fee<br>X", and a null bodyBottom with ["X", "Y"]
        // gives "X<br>Y". If nothing is left, null is passed and the view is hidden.
        StringBuilder bottom = new StringBuilder(bodyBottom == null ? "" : bodyBottom);
        for (String line : extraLines == null ? new String[0] : extraLines) {
            bottom.append(bottom.length() > 0 ? "<br>" : "").append(line);
        }
        showText(dialog.findViewById(R.id.custom_dialog_body_bottom), bottom.length() > 0 ? bottom.toString() : null);
        // The rewards layout takes priority over bodyGravity. The LinkMovementMethod that showText
        // sets is a scrolling movement method, and it is what lets the 15-line body scroll.
        if (rewardsPopup) {
            bodyTopView.setGravity(Gravity.START);
            bodyTopView.setMaxLines(15);
            bodyTopView.setVerticalScrollBarEnabled(true);
        } else if (bodyGravity != -1) {
            bodyTopView.setGravity(bodyGravity);
        }

        EditTextCustomFont editText = dialog.findViewById(R.id.custom_dialog_body_et);
        // Only a non-null hint makes the field visible, and the numeric flag has an effect only in
        // that case.
        if (editTextHint != null) {
            editText.setVisibility(View.VISIBLE);
            editText.setHint(editTextHint);
            if (editTextNumeric) {
                editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
            }
        }

        ImageView imageView = dialog.findViewById(R.id.custom_dialog_image);
        if (image != null) {
            imageView.setImageDrawable(image);
            imageView.setVisibility(View.VISIBLE);
        }

        Button left = dialog.findViewById(R.id.left_btn);
        Button right = dialog.findViewById(R.id.right_btn);
        // If the listener is null when the user taps, the tap does nothing and the dialog stays
        // open.
        showButton(left, leftButtonText, v -> {
            if (listener != null) {
                listener.onDialogLeftNegativeClick(this);
            }
        });
        showButton(right, rightButtonText, v -> {
            if (listener != null) {
                listener.onDialogRightPositiveClick(this);
            }
        });
        return dialog;
    }

    /**
     * Only null hides the view. An empty string leaves it visible with no text. Text is parsed as
     * HTML, and links in it can be tapped.
     */
    private static void showText(TextView view, String text) {
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(CommonUIUtilities.fromHtml(text));
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only null hides the button. An empty string shows a blank button that still reports its
     * clicks.
     */
    private static void showButton(Button button, String text, View.OnClickListener onClick) {
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(onClick);
    }

    /**
     * Returns a new array with first's entries followed by the non-null entries of more, in order.
     * It returns an empty array rather than null.
     */
    private static String[] join(String[] first, String... more) {
        java.util.List<String> lines = new java.util.ArrayList<>();
        if (first != null) {
            java.util.Collections.addAll(lines, first);
        }
        for (String line : more) {
            if (line != null) {
                lines.add(line);
            }
        }
        return lines.toArray(new String[0]);
    }
}
