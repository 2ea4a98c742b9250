/*
 * Key listener for a consent row. It uses the model's hasChanged flag to decide whether a
 * right-key release adds the row's ItemInfo to the SelectionHandler. Up or down releases arm the
 * flag, and left clears both the flag and the selection. A right release on an armed flag adds the
 * item and consumes the event.
 */
package app.consent.ui;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DpadKeyListener implements View.OnKeyListener {
    public final ConsentPurposesModel model;
    public final SelectionHandler selectionHandler;
    public final ItemInfo dataProcessing;

    public DpadKeyListener(ConsentPurposesModel consentPurposesModel, SelectionHandler selectionHandler, ItemInfo itemInfo) {
        this.model = consentPurposesModel;
        this.selectionHandler = selectionHandler;
        this.dataProcessing = itemInfo;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        ConsentPurposesModel consentPurposesModel = this.model;
        SelectionHandler selectionHandler = this.selectionHandler;
        ItemInfo itemInfo = this.dataProcessing;
        Intrinsics.checkNotNullParameter(consentPurposesModel, "$model");
        Intrinsics.checkNotNullParameter(itemInfo, "$dataProcessing");
        if ((keyCode == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_UP) || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_UP)) {
            consentPurposesModel.hasChanged = true;
        }
        // Not filtered by action, so both the press and the release clear the flag and call
        // clear().
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            consentPurposesModel.hasChanged = false;
            if (selectionHandler != null) {
                selectionHandler.clear();
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            // When unarmed, the first right release only arms the flag and returns false, so the
            // event passes on; a second release then adds the item. Example: after a left press,
            // two right releases are needed.
            if (!consentPurposesModel.hasChanged) {
                consentPurposesModel.hasChanged = true;
                return false;
            } else if (selectionHandler == null) {
                return true;
            } else {
                selectionHandler.add(itemInfo);
                return true;
            }
        }
        return false;
    }
}
