/*
 * Turns a click on the view it is attached to into callOnClick on the owning
 * ConsentCheckboxViewHolder's action checkbox, which runs that checkbox's click listener directly.
 */
package app.consent.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements View.OnClickListener {
    public final ConsentCheckboxViewHolder owner;

    @Override
    public final void onClick(View it) {
        ConsentCheckboxViewHolder owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.getActionCheckbox().callOnClick();
    }

    public ButtonClickListener(ConsentCheckboxViewHolder owner) {
        super();
        this.owner = owner;
    }
}
