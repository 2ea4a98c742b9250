/*
 * Runs a callback when the D-pad right key is released on the view.
 */
package app.consent.ui;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class KeyClickListener implements View.OnKeyListener {
    public final Function0 callback;

    public KeyClickListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        final Function0 callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        // Only the ACTION_UP of DPAD_RIGHT triggers the callback, so a held key fires it once;
        // returning false leaves the event unconsumed for other handlers and default focus
        // movement.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            callback.invoke();
        }
        return false;
    }
}
