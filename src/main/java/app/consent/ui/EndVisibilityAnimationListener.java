/*
 * Applies a final visibility to a view once an animation ends, then runs an optional callback;
 * start and repeat events do nothing. The view therefore keeps its current visibility for the
 * whole animation.
 */
package app.consent.ui;

import android.view.View;
import android.view.animation.Animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EndVisibilityAnimationListener implements Animation.AnimationListener {
    public final View target;
    public final int visibility;
    public final Function0<Unit> onEnd;

    public EndVisibilityAnimationListener(View view, int visibility, Function0<Unit> onEnd) {
        this.target = view;
        this.visibility = visibility;
        this.onEnd = onEnd;
    }

    public void onAnimationEnd(Animation animation) {
        // Visibility is set before the callback runs, so the callback sees the view already
        // changed; a null callback is skipped.
        this.target.setVisibility(this.visibility);
        Function0<Unit> callback = this.onEnd;
        if (callback != null) {
            callback.invoke();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
