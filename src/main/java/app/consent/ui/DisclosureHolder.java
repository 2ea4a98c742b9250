/*
 * View holder that hands its root view and click callback to VendorItemHolder and keeps the root
 * view. The null checks run after the superclass constructor.
 */
package app.consent.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DisclosureHolder extends VendorItemHolder {
    public final View rootView;

    public DisclosureHolder(View view, ItemClickCallback itemClickCallback) {
        super(view, itemClickCallback);
        Intrinsics.checkNotNullParameter(view, "rootView");
        Intrinsics.checkNotNullParameter(itemClickCallback, "focusListener");
        this.rootView = view;
    }
}
