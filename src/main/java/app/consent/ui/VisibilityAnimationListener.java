/*
 * Animation listener that makes its view visible as soon as the animation starts and runs the
 * optional onEnd callback when it finishes; repeats do nothing.
 */
package app.consent.ui;

import android.view.View;
import android.view.animation.Animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final View view;
    public final Function0<Unit> onEnd;

    @Override  // android.view.animation.Animation$AnimationListener
    public void onAnimationEnd(Animation animation) {
        if(onEnd != null) {

            onEnd.invoke();

        }
    }

    public VisibilityAnimationListener(View view, Function0<Unit> onEnd) {
        super();
        this.view = view;
        this.onEnd = onEnd;
    }

    @Override  // android.view.animation.Animation$AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override  // android.view.animation.Animation$AnimationListener
    public void onAnimationStart(Animation animation) {
        // 0 is View.VISIBLE, so a view hidden before an appear animation shows from the first
        // frame.
        view.setVisibility(0);
    }
}
