/*
 * Wraps a platform text toast so its background can be swapped before show() is called on the
 * toast field.
 */
package app.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * A toast whose background can be replaced before it is shown.
 */
public final class Toaster {
    public final Toast toast;
    public final Context context;

    private Toaster(Context context, Toast toast) {
        this.context = context;
        this.toast = toast;
    }

    public static Toaster makeText(Context context, CharSequence text, int duration) {
        return new Toaster(context, Toast.makeText(context, text, duration));
    }

    public void setBackground(int drawableResId) {
        // When the toast has no view, as text toasts may on newer Android versions, the background
        // stays unchanged.
        if (toast.getView() != null) {
            toast.getView().setBackgroundResource(drawableResId);
        }
    }
}
