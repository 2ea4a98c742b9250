/*
 * Key listener that calls clear on the given selection handler whenever D-pad left arrives, for
 * any key action, and always returns false so the event still reaches other handlers.
 */
package app.consent.ui;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {
    public BackKeyListener(final SelectionHandler listener) {
        this.listener = listener;
    }

    public final SelectionHandler listener;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        final SelectionHandler listener=this.listener;
        // D-pad left
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && listener != null) {
            listener.clear();
        }
        return false;
    }
}
