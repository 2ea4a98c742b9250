/*
 * A text span that moves text vertically by adding an offset to the paint's baselineShift, both
 * when text is measured and when it is drawn.
 */
package app.consent.ui;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import kotlin.jvm.internal.Intrinsics;

public class BaselineShiftSpan extends MetricAffectingSpan {
    public final int shift;

    public BaselineShiftSpan(int shift) {
        this.shift = shift;
    }

    /**
     * Ascent is negative and descent positive, so half their sum is where the glyph midpoint sits
     * relative to the baseline. For example, ascent -20 and descent 6 give -7, and shift 3 then
     * gives -4.
     */
    public final int computeShift(TextPaint tp) {
        return (int) ((tp.ascent() + tp.descent()) / 2) + shift;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Drawing skips a null paint, while measuring rejects a null paint through the parameter
        // check.
        if (tp != null) {
            tp.baselineShift += computeShift(tp);
        }
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        textPaint.baselineShift += computeShift(textPaint);
    }
}
