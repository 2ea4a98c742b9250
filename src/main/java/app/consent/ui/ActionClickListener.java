package app.consent.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a click on a purpose row to the holder's callbacks, with the item's type and id fixed
 * at construction.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final PurposeItemViewHolder owner;
    public final PurposeDisplayItem data;

    public ActionClickListener(PurposeItemViewHolder owner, PurposeDisplayItem data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        PurposeItemViewHolder this$0 = owner;
        PurposeDisplayItem $data = data;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($data, "$data");
        this$0.callbacks.onPurposeClicked($data.type, $data.dataId);
    }
}
