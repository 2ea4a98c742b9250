// Stand-in for the consent SDK's repackaged RMSwitch widget (io.didomi.sdk is not served): an on/off switch drawn as a
// track and a knob in the colours the screens set. A tap flips it; the observers hear every change, also those made by
// setChecked.
package io.didomi.sdk.switchlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Imitates the library's two-state switch as a plain rounded track and knob, but unlike the
 * library's widget it reads none of its own XML attributes, such as the checked state or colours,
 * and it moves the knob at once.
 */
public class RMSwitch extends View {
    public interface RMSwitchObserver {
        void onCheckStateChange(RMSwitch switchView, boolean isChecked);
    }

    private final List<RMSwitchObserver> observers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private int toggleCheckedColor = Color.WHITE;
    private int toggleNotCheckedColor = Color.WHITE;
    private int bkgCheckedColor = Color.rgb(5, 104, 123);
    private int bkgNotCheckedColor = Color.GRAY;
    private int animationDuration;

    public RMSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> setChecked(!checked));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
            for (RMSwitchObserver observer : new ArrayList<>(observers)) {
                observer.onCheckStateChange(this, checked);
            }
        }
    }

    /**
     * The duration is only stored here; the library animates the knob over this time.
     */
    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    public void setSwitchToggleCheckedColor(int color) {
        toggleCheckedColor = color;
        invalidate();
    }

    public void setSwitchToggleNotCheckedColor(int color) {
        toggleNotCheckedColor = color;
        invalidate();
    }

    public void setSwitchBkgCheckedColor(int color) {
        bkgCheckedColor = color;
        invalidate();
    }

    public void setSwitchBkgNotCheckedColor(int color) {
        bkgNotCheckedColor = color;
        invalidate();
    }

    /** Adds an observer. */
    public void addSwitchObserver(RMSwitchObserver observer) {
        observers.add(observer);
    }

    /** Removes every observer. */
    public void removeAllSwitchObservers() {
        observers.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        paint.setColor(checked ? bkgCheckedColor : bkgNotCheckedColor);
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
        paint.setColor(checked ? toggleCheckedColor : toggleNotCheckedColor);
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
