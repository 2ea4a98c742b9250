/*
 * Reacts to a bulk switch change by asking the selection handler, when one is set, to select or
 * clear everything. It then always stores the new checked value on the bulk item. A null bulk item
 * fails before either step.
 */
package app.consent.ui;

import app.consent.ui.items.BulkAction;

import io.didomi.sdk.switchlibrary.RMSwitch;

import kotlin.jvm.internal.Intrinsics;

public final class BulkItemSwitchListener implements RMSwitch.RMSwitchObserver {
    public final SelectionHandler parent;
    public final BulkAction bulkItem;

    public BulkItemSwitchListener(SelectionHandler parent, BulkAction bulkItem) {
        this.parent = parent;
        this.bulkItem = bulkItem;
    }

    @Override
    public final void onCheckStateChange(RMSwitch switchView, boolean checked) {
        SelectionHandler handler = parent;
        BulkAction item = bulkItem;
        Intrinsics.checkNotNullParameter(item, "$bulkItem");
        if (handler != null) {
            handler.selectAll(checked);
        }
        item.checked = checked;
    }
}
