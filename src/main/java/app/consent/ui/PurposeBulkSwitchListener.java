/*
 * Forwards every state change of a tristate bulk switch to the owning holder's callbacks.
 */
package app.consent.ui;

import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import kotlin.jvm.internal.Intrinsics;

public final class PurposeBulkSwitchListener implements RMTristateSwitch.RMTristateSwitchObserver
{
    public final PurposeBulkViewHolder owner;
    
    public PurposeBulkSwitchListener(final PurposeBulkViewHolder owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onCheckStateChange(final RMTristateSwitch rmTristateSwitch, final int state) {
        final PurposeBulkViewHolder owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The switch's int state is passed on unchanged; the switch instance itself is not used.
        owner.callbacks.onBulkStateChanged(state);
    }
}
