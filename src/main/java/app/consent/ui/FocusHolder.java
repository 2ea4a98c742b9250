/*
 * Checkbox row holder that hands its view and click callback to ConsentCheckboxViewHolder, then
 * rejects null for either argument.
 */
package app.consent.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FocusHolder extends ConsentCheckboxViewHolder {
    public FocusHolder(View view, ItemClickCallback itemClickCallback) {
        super(view, itemClickCallback);
        Intrinsics.checkNotNullParameter(view, "rootView");
        Intrinsics.checkNotNullParameter(itemClickCallback, "focusListener");
    }
}
