package com.selnonia.generic.myaccountcommonui.ui;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Raises the text it covers by the given share of the font's ascent, so that a price's cents sit
 * at the top of the dollars ("$29" with a raised "99").
 */
public class CustomMetricAffectingSpan extends MetricAffectingSpan {

    private final double ratio;

    public CustomMetricAffectingSpan(double ratio) {
        this.ratio = ratio;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        shift(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        shift(paint);
    }

    private void shift(TextPaint paint) {
        paint.baselineShift += (int) (paint.ascent() * ratio);
    }
}
