// Stand-in for the consent SDK's three-state switch (io.didomi.sdk is not served): 0 = off, 1 = no choice, 2 = on.
// A tap moves to the next state; every state change is told to the registered observers. Smallest version for the
// vendors sheets; the purposes sheet's helper owns the fuller one.
package io.didomi.sdk.switchlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RMTristateSwitch extends View {
    /** Observer of the state. */
    public interface a {
        void a(RMTristateSwitch view, int state);
    }

    private final List<a> observers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = 1;
    private int animationDuration;

    public RMTristateSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> setState((state + 1) % 3));
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
        for (a observer : new ArrayList<>(observers)) {
            observer.a(this, state);
        }
    }

    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    /** Adds an observer. */
    public void e(a observer) {
        observers.add(observer);
    }

    /** Removes every observer. */
    public void g() {
        observers.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (54 * density), widthMeasureSpec), resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(0, 0, getWidth(), h, h / 2, h / 2, paint);
        paint.setColor(state == 0 ? Color.DKGRAY : state == 1 ? Color.GRAY : Color.rgb(0x15, 0x65, 0xC0));
        canvas.drawCircle(h / 2 + state * (getWidth() - h) / 2, h / 2, h / 2, paint);
    }
}
