package app.consent.ui;

import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import j.k0.d.u;

/**
 * Forwards each tristate switch change with the new state, plus the item's type and id fixed at
 * construction.
 */
public final class TristateSwitchListener implements RMTristateSwitch.a {
    public final PurposeItemViewHolder owner;
    public final PurposeDisplayItem data;

    public TristateSwitchListener(PurposeItemViewHolder owner, PurposeDisplayItem data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void a(RMTristateSwitch switchView, int state) {
        PurposeItemViewHolder this$0 = owner;
        PurposeDisplayItem $data = data;
        u.e(this$0, "this$0");
        u.e($data, "$data");
        this$0.callbacks.onItemStateChange($data.type, $data.dataId, state);
    }
}
