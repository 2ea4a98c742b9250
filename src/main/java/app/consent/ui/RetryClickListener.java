/*
 * Click listener that ignores the clicked view and asks VendorSwitchHolder to refresh the switch
 * state of the all-vendors holder it was built with, leaving the first argument at its default.
 */
package app.consent.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RetryClickListener implements View.OnClickListener {
    public final AllVendorsViewHolder owner;

    public RetryClickListener(AllVendorsViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AllVendorsViewHolder holder = this.owner;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        VendorSwitchHolder.updateSwitchState$default(holder, 0, 1, null);
    }

}
