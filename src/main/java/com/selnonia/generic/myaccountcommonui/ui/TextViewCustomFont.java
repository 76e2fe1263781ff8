package com.selnonia.generic.myaccountcommonui.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's bundled font (bold text in the bold face). When addStrike is set, the
 * next draw crosses the text out with a line through its middle.
 */
public class TextViewCustomFont extends AppCompatTextView {

    public boolean addStrike = false;

    public TextViewCustomFont(Context context) {
        super(context);
        CustomFonts.apply(this);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFonts.apply(this);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFonts.apply(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (addStrike) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(getCurrentTextColor());
            paint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
            float y = getHeight() / 2f;
            float textWidth = getPaint().measureText(getText().toString());
            float start = getPaddingLeft();
            canvas.drawLine(start, y, Math.min(start + textWidth, getWidth() - getPaddingRight()), y, paint);
        }
    }
}
