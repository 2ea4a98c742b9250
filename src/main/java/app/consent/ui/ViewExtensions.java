package app.consent.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Fades a view in (shown from the start) or out (left with the given visibility at the end), then runs the
 * optional callback. The $default forms take the defaults for the arguments their mask marks (Kotlin's bits: 2 the
 * duration, 4 the fade-out's visibility or the fade-in's callback, 8 the fade-out's callback).
 */
public final class ViewExtensions {
    public static void fadeIn(View view, long duration, Function0<Unit> onEnd) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        animation.setAnimationListener(new VisibilityAnimationListener(view, onEnd));
        view.startAnimation(animation);
    }

    public static void fadeOut(View view, long duration, int visibility, Function0<Unit> onEnd) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        animation.setAnimationListener(new EndVisibilityAnimationListener(view, visibility, onEnd));
        view.startAnimation(animation);
    }

    public static final long DEFAULT_DURATION = 200L;

    public static void fadeIn$default(View view, long duration, Function0<Unit> onEnd, int mask) {
        fadeIn(view, (mask & 2) != 0 ? DEFAULT_DURATION : duration, (mask & 4) != 0 ? null : onEnd);
    }

    public static void fadeOut$default(View view, long duration, int visibility, Function0<Unit> onEnd, int mask) {
        fadeOut(view, (mask & 2) != 0 ? DEFAULT_DURATION : duration, (mask & 4) != 0 ? View.INVISIBLE : visibility,
                (mask & 8) != 0 ? null : onEnd);
    }
}
