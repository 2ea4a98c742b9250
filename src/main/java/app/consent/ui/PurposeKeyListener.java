/*
 * Handles key events on a purpose row through the model's shared hasChanged flag. A release
 * (action 1) of key 19 or 20 sets the flag, and key 21 calls the handler's clear. A release of key
 * 22 opens the purpose only when the flag is already set. The handler may be null, but the model
 * and the purpose may not.
 */
package app.consent.ui;

import android.view.KeyEvent;
import android.view.View;

import io.didomi.sdk.Purpose;

import kotlin.jvm.internal.Intrinsics;

public final class PurposeKeyListener implements View.OnKeyListener {
    public final ConsentPurposesModel model;
    public final SelectionHandler<Purpose> listener;
    public final Purpose purpose;

    public PurposeKeyListener(ConsentPurposesModel consentPurposesModel, SelectionHandler<Purpose> selectionHandler, Purpose purpose) {
        this.model = consentPurposesModel;
        this.listener = selectionHandler;
        this.purpose = purpose;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        ConsentPurposesModel consentPurposesModel = this.model;
        SelectionHandler<Purpose> selectionHandler = this.listener;
        Purpose purpose = this.purpose;
        Intrinsics.checkNotNullParameter(consentPurposesModel, "$model");
        Intrinsics.checkNotNullParameter(purpose, "$purpose");
        if ((keyCode == 19 && keyEvent.getAction() == 1) || (keyCode == 20 && keyEvent.getAction() == 1)) {
            consentPurposesModel.hasChanged = true;
        }
        // There is no action check here, so clear runs for every event of key 21 that reaches the
        // listener.
        if (keyCode == 21 && selectionHandler != null) {
            selectionHandler.clear();
        }
        // Example: with hasChanged false, the first release of key 22 only sets the flag and
        // returns false. A second release selects and tracks the purpose, calls add and consumes
        // the event by returning true.
        if (keyCode == 22 && keyEvent.getAction() == 1) {
            if (consentPurposesModel.hasChanged) {
                consentPurposesModel.selectPurpose(purpose);
                consentPurposesModel.trackPurposeDetails(purpose);
                if (selectionHandler != null) {
                    selectionHandler.add(purpose);
                }
                return true;
            }
            consentPurposesModel.hasChanged = true;
        }
        return false;
    }
}
