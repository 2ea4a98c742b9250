/*
 * Forwards a click on a purpose row to the view holder's callbacks, passing the row's type and
 * data id.
 */
package app.consent.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    public final PurposeItemViewHolder owner;
    public final PurposeDisplayItem data;

    public ActionClickListener(PurposeItemViewHolder owner, PurposeDisplayItem data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        PurposeItemViewHolder holder = owner;
        PurposeDisplayItem item = data;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(item, "$data");
        // The callbacks field is read when the click happens, not when the listener is built.
        holder.callbacks.onPurposeClicked(item.type, item.dataId);
    }
}
