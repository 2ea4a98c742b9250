/*
 * Observes a purpose row's three-state switch and reports each state change to the view holder's
 * callbacks.
 */
package app.consent.ui;

import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import kotlin.jvm.internal.Intrinsics;

public final class TristateSwitchListener implements RMTristateSwitch.RMTristateSwitchObserver {
    public final PurposeItemViewHolder owner;
    public final PurposeDisplayItem data;

    public TristateSwitchListener(PurposeItemViewHolder owner, PurposeDisplayItem data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onCheckStateChange(RMTristateSwitch switchView, int state) {
        PurposeItemViewHolder holder = owner;
        PurposeDisplayItem item = data;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$data");
        // The new state reported by the switch is passed on unchanged, together with the row's
        // type and data id.
        holder.callbacks.onPurposeStateChanged(item.type, item.dataId, state);
    }
}
