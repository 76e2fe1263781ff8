/*
 * Combines a seek bar, a floating label and a lock checkbox into one view for picking a limit in
 * GB. init inflates the layout and wires the listeners. Moving the bar rewrites the label and
 * places it over the thumb, touching the bar briefly enlarges the label, and checking the box
 * stops touches from reaching the bar. A minimum set through setProgressMin is enforced on each
 * progress change, progress 100 reads as no limit, and the progress is kept across state save and
 * restore through SavedState.
 */
package com.selnonia.generic.myaccountcommonui.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import com.selnonia.generic.myaccountcommonlib.security.Log;
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;

import java.util.Locale;

public class SeekBarWithXML extends LinearLayout {
    private static final String TAG = SeekBarWithXML.class.getSimpleName();
    private TextView mProgressTextView;
    private CheckBox mSeekBarControlCheckbox;
    private CustomSeekBar mSeekBar;
    /**
     * Shown instead of a number when the progress reaches 100.
     */
    private String noLimitString = "<b>NO<br/> LIMIT</b> ";
    private String limitString;

    /**
     * Five density-independent pixels converted to screen pixels; for example, density 2.0 gives
     * 10. It is a field initializer, so it runs after the LinearLayout constructor, when resources
     * are already available.
     */
    int MARGIN = Math.round(getResources().getDisplayMetrics().density * 5);

    public SeekBarWithXML(Context context) {
        super(context);
        init(context);
    }

    public SeekBarWithXML(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Zero turns the minimum check off; any other value is the lowest progress the bar will keep.
     */
    private int progressMin = 0;

    private void init(Context context) {
        // Inflated with attachToRoot false and added once with addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.seekbar_with_text, this, false);
        mProgressTextView = view.findViewById(R.id.data_limit_text);
        mSeekBarControlCheckbox = view.findViewById(R.id.seek_bar_lock);
        // Format for the label; for example, progress 40 gives "<b>40 GB</b> <br/> LIMIT".
        // Locale.US keeps ASCII digits whatever the device locale.
        limitString = "<b>" +
                "%1$d GB</b> " +
                "<br/> LIMIT";
        mSeekBar = view.findViewById(R.id.data_limit_bar);
        addView(view);
        mProgressTextView.setText(CommonUIUtilities.fromHtml(String.format(Locale.US, limitString, 0)));
        mSeekBarControlCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A touch listener that returns true consumes every event before the seek bar sees
                // it, and clearing it brings dragging back. setProgress called from code still
                // moves the bar while it is locked.
                if (buttonView.isChecked()) {
                    // Locked: swallow all touches on the seek bar
                    mSeekBar.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                } else {
                    mSeekBar.setOnTouchListener(null);
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A value below the minimum is pushed back up. For example, with minimum 10 a drag
                // to 4 calls setProgress(10), which reaches this method again with 10 and updates
                // the label. The return keeps 4 from ever being shown.
                if (progressMin != 0 && progress < progressMin) {
                    seekBar.setProgress(progressMin);
                    return;
                }
                if (progress == 100) {
                    mProgressTextView.setText(CommonUIUtilities.fromHtml(noLimitString));
                } else {
                    mProgressTextView.setText(CommonUIUtilities.fromHtml(String.format(Locale.US, limitString, progress)));
                }
                // Thumb bounds are in the seek bar's own coordinates, and the label's x is set to
                // the thumb's centre.
                int x = seekBar.getThumb().getBounds().centerX();
                mProgressTextView.setX(x);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Two separate 75 ms animators scale the label's width and height to 1.2 while the
                // thumb is held; onStopTrackingTouch scales both back to 1.0.
                ObjectAnimator animationUp = ObjectAnimator.ofFloat(mProgressTextView,
                        "scaleX", 1.2f);
                animationUp.setDuration(75);
                animationUp.start();

                animationUp = ObjectAnimator.ofFloat(mProgressTextView,
                        "scaleY", 1.2f);
                animationUp.setDuration(75);
                animationUp.start();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ObjectAnimator animationUp = ObjectAnimator.ofFloat(mProgressTextView,
                        "scaleX", 1.0f);
                animationUp.setDuration(75);
                animationUp.start();

                animationUp = ObjectAnimator.ofFloat(mProgressTextView,
                        "scaleY", 1.0f);
                animationUp.setDuration(75);
                animationUp.start();


            }
        });
    }

    private void setProgressValue(final int progressValue) {
        // Posted so that the progress and stripes are applied later on the bar's UI queue rather
        // than during this call.
        mSeekBar.post(new Runnable() {
            @Override
            public void run() {
                mSeekBar.setProgress(progressValue);
                mSeekBar.drawBackgroundStripes(progressValue);
            }
        });
    }

    /**
     * Also moves the bar to the new minimum, through the posted setProgressValue.
     */
    public void setProgressMin(int progressMin) {
        this.progressMin = progressMin;
        setProgressValue(progressMin);
    }

    public void setTextColor(int color) {
        mProgressTextView.setTextColor(color);
    }

    /**
     * INVISIBLE keeps the checkbox's space in the layout, so the bar does not shift when the
     * checkbox is hidden.
     */
    public void setLockMode(boolean showCheckbox) {
        if (showCheckbox)
            mSeekBarControlCheckbox.setVisibility(VISIBLE);
        else
            mSeekBarControlCheckbox.setVisibility(INVISIBLE);
    }

    /**
     * Changing the checked state runs the listener set up in init, which locks or unlocks the bar.
     */
    public void setLocked(boolean isChecked) {
        mSeekBarControlCheckbox.setChecked(isChecked);
    }

    public void applyStyle(int primaryColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(5);
        shape.setStroke(4, primaryColor);
        mProgressTextView.setBackground(shape);
        mSeekBar.setProgressPaint(primaryColor);
        // SRC_IN tints the thumb drawable in the primary colour while keeping its shape.
        mSeekBar.getThumb().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                primaryColor, BlendModeCompat.SRC_IN
        ));
    }

    /**
     * Sets the lock checkbox, paints the label box, bar and thumb grey through applyStyle, and
     * removes the label's elevation.
     */
    public void setInactive(boolean checked) {
        mSeekBarControlCheckbox.setChecked(checked);
        applyStyle(Color.parseColor("#9e9e9e"));
        mProgressTextView.setElevation(0);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Log.i(TAG, "onSaveInstanceState");
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Only the progress value is added to the parent's saved state.
        ss.progress = mSeekBar.getProgress();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        Log.i(TAG, "onRestoreInstanceState" + getResources().getDisplayMetrics().density);
        // The cast expects the SavedState built by onSaveInstanceState above.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        mSeekBar.setProgress(ss.progress);
        // Lines the label up with the thumb again after the progress is restored.
        mProgressTextView.setX(mSeekBar.getThumb().getBounds().centerX());
    }

    static class SavedState extends BaseSavedState {
        int progress;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads in the same order that writeToParcel writes: the parent's state first, then
            // the progress.
            progress = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(progress);
        }


        /**
         * Lets the platform rebuild a SavedState from a Parcel.
         */
        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

}
