// Stand-in for the consent SDK's repackaged RMTristateSwitch widget (io.didomi.sdk is not served): a switch with three
// positions, 0 = left (refused), 1 = middle (no choice yet), 2 = right (agreed). A tap agrees, or refuses when agreed;
// the observers hear every change of state, also those made by setState.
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
 * Imitates the library's three-state switch as a plain rounded track and knob, but unlike the
 * library's widget it reads none of its own XML attributes and it moves the knob at once.
 */
public class RMTristateSwitch extends View {
    public static final int STATE_LEFT = 0;
    public static final int STATE_MIDDLE = 1;
    public static final int STATE_RIGHT = 2;

    public interface RMTristateSwitchObserver {
        void onCheckStateChange(RMTristateSwitch switchView, int state);
    }

    private final List<RMTristateSwitchObserver> observers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_MIDDLE;
    private int animationDuration;

    public RMTristateSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        if (this.state != state) {
            this.state = state;
            invalidate();
            for (RMTristateSwitchObserver observer : new ArrayList<>(observers)) {
                observer.onCheckStateChange(this, state);
            }
        }
    }

    /**
     * The duration is only stored here; the library animates the knob over this time.
     */
    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    /** Adds an observer. */
    public void addSwitchObserver(RMTristateSwitchObserver observer) {
        observers.add(observer);
    }

    /** Removes every observer. */
    public void removeAllSwitchObservers() {
        observers.clear();
    }

    @Override
    public boolean performClick() {
        setState(state == STATE_RIGHT ? STATE_LEFT : STATE_RIGHT);
        return super.performClick();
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
        paint.setColor(state == STATE_RIGHT ? Color.rgb(5, 104, 123) : state == STATE_LEFT ? Color.GRAY : Color.LTGRAY);
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        float x = h / 2 + (w - h) * state / 2f;
        canvas.drawCircle(x, h / 2, h / 2 - 2, paint);
    }
}
