/*
 * Clears a SelectionHandler's selection when the D-pad left key reaches the view. The key is
 * always reported as unhandled, so normal focus movement still takes place.
 */
package app.consent.ui;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener2 implements View.OnKeyListener {
    public final SelectionHandler listener;

    public BackKeyListener2(
            SelectionHandler selectionHandler) {
        this.listener = selectionHandler;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        SelectionHandler selectionHandler = this.listener;
        // Other keys and a null handler fall straight through. Key-down and key-up both reach
        // onKey, so one press of left calls clear twice.
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT || selectionHandler == null) {
            return false;
        }
        selectionHandler.clear();
        return false;
    }
}
