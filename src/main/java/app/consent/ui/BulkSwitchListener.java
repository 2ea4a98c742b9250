package app.consent.ui;

import app.consent.ui.items.BulkAction;

import io.didomi.sdk.switchlibrary.RMSwitch;

import kotlin.jvm.internal.Intrinsics;

public final class BulkSwitchListener implements RMSwitch.RMSwitchObserver {
    public final SelectionHandler bulkListener;
    public final BulkAction bulkItem;

    public BulkSwitchListener(
            SelectionHandler selectionHandler,
            BulkAction bulkItem) {
        this.bulkListener = selectionHandler;
        this.bulkItem = bulkItem;
    }

    @Override
    public final void onCheckStateChange(RMSwitch switchView, boolean checked) {
        SelectionHandler selectionHandler = this.bulkListener;
        BulkAction bulkItem = this.bulkItem;
        Intrinsics.checkNotNullParameter(bulkItem, "$bulkItem");
        Intrinsics.checkNotNullParameter(switchView, "$noName_0");
        // Without a handler only the item is updated. selectAll runs before bulkItem.checked
        // changes, so during that call the item still holds its old value.
        if (selectionHandler != null) {
            selectionHandler.selectAll(checked);
        }
        bulkItem.checked = checked;
    }
}
