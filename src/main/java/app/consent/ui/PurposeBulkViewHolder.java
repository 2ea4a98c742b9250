/*
 * Bulk purpose row holder: its label, essential label and tristate switch are found by id only on
 * first read through Kotlin lazies, and the adapter callback is kept for binding code. The views
 * are not touched during construction, so a missing id shows up only when that view is first read
 * and used.
 */
package app.consent.ui;

import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PurposeBulkViewHolder extends BaseViewHolder {
    public final Lazy bulkLabel;
    public final Lazy essentialLabel;
    public final Lazy bulkSwitch;
    public final PurposeAdapter.Callback callbacks;

    public PurposeBulkViewHolder(View itemView, PurposeAdapter.Callback callback) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(callback, "callbacks");
        this.callbacks = callback;
        this.bulkLabel = LazyKt.lazy(new BulkLabelProvider(itemView));
        this.essentialLabel = LazyKt.lazy(new EssentialLabelProvider(itemView));
        this.bulkSwitch = LazyKt.lazy(new BulkSwitchProvider(itemView));
    }

}
