/*
 * Bulk view holder that passes its root view and click callback to the superclass and also keeps
 * the root view in its own field.
 */
package app.consent.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FocusableViewHolder2 extends BulkViewHolder {
    public final View rootView3;

    public FocusableViewHolder2(View rootView, ItemClickCallback focusListener) {
        super(rootView, focusListener);
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        Intrinsics.checkNotNullParameter(focusListener, "focusListener");
        this.rootView3 = rootView;
    }
}
