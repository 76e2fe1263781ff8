/*
 * Paints its own 8 dp band, centred vertically, before calling super.onDraw, so the standard thumb
 * is drawn on top of it. The band has a rectangle up to the current progress and diagonal lines up
 * to stripesUpTo. drawBackgroundStripes and setProgressPaint change this state and then call
 * invalidate, which triggers a repaint.
 */
package com.selnonia.generic.myaccountcommonui.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar that paints its progress part in a given colour and can hatch the part of the track
 * below a fixed value (the lowest value the user may pick) with diagonal stripes.
 */
public class CustomSeekBar extends AppCompatSeekBar {

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Counted in progress units, not pixels, and clamped to the range 0 to getMax().
     */
    private int stripesUpTo = 0;

    public CustomSeekBar(Context context) {
        super(context);
        init();
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        progressPaint.setColor(Color.GRAY);
        stripePaint.setColor(Color.LTGRAY);
        stripePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Hatches the track from its start up to the given progress value.
     */
    public void drawBackgroundStripes(int progress) {
        // Values are clamped into range. For example, with max 100, -5 becomes 0 and 150 becomes
        // 100.
        stripesUpTo = Math.max(0, Math.min(progress, getMax()));
        invalidate();
    }

    public void setProgressPaint(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getHeight() / 2f - 4 * getResources().getDisplayMetrics().density;
        float bottom = getHeight() / 2f + 4 * getResources().getDisplayMetrics().density;
        // A max or drawable width of zero would lead to a division by zero or an empty band, so
        // nothing is drawn in those cases.
        if (getMax() > 0 && width > 0) {
            // Progress is scaled to pixels. For example, with width 300, progress 40 and max 100,
            // the end is at paddingLeft + 120.
            float progressEnd = getPaddingLeft() + width * (float) getProgress() / getMax();
            canvas.drawRect(getPaddingLeft(), top, progressEnd, bottom, progressPaint);
            float stripesEnd = getPaddingLeft() + width * (float) stripesUpTo / getMax();
            float step = bottom - top;
            // Each line rises over a horizontal step equal to the band's height, so the lines
            // slope at 45 degrees. The last line is cut off at stripesEnd, so it is steeper. For
            // example, a 16 px step with stripesEnd 75 px past the padding draws 5 lines.
            for (float x = getPaddingLeft(); x < stripesEnd; x += step) {
                canvas.drawLine(x, bottom, Math.min(x + step, stripesEnd), top, stripePaint);
            }
        }
        super.onDraw(canvas);
    }
}
