/*
 * Relays a switch toggle for one Purpose: it marks that purpose as selected in the
 * ConsentPurposesModel and then passes the new checked state to the SelectionHandler.
 */
package app.consent.ui;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.switchlibrary.RMSwitch;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentSwitchListener implements RMSwitch.RMSwitchObserver {
    public final SelectionHandler listener;
    public final ConsentPurposesModel model;
    public final Purpose purpose;

    @Override
    public final void onCheckStateChange(RMSwitch rmSwitch, boolean checked) {
        SelectionHandler selectionHandler = this.listener;
        ConsentPurposesModel model = this.model;
        Purpose purpose = this.purpose;
        Intrinsics.checkNotNullParameter(model, "$model");
        Intrinsics.checkNotNullParameter(purpose, "$purpose");
        // With a null handler the toggle is ignored entirely, including the model update;
        // otherwise the model is updated before the handler is told.
        if (selectionHandler != null) {
            model.selectPurpose(purpose);
            selectionHandler.setSelected(purpose, checked);
        }
    }

    public ConsentSwitchListener(SelectionHandler listener, ConsentPurposesModel model, Purpose purpose) {
        super();
        this.listener = listener;
        this.model = model;
        this.purpose = purpose;
    }
}
