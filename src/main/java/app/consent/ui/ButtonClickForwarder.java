/*
 * Forwards a click to the owning holder's switch by calling its click handling directly, so a
 * click on the holder's row acts like a click on the switch.
 */
package app.consent.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickForwarder implements View.OnClickListener {
    public final SwitchItemViewHolder owner;

    public ButtonClickForwarder(SwitchItemViewHolder switchItemViewHolder) {
        this.owner = switchItemViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SwitchItemViewHolder owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // callOnClick runs only the switch's attached click listener; no touch or press state is
        // simulated.
        owner.getSwitchView().callOnClick();
    }
}
