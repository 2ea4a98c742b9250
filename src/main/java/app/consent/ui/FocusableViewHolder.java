/*
 * Switch row holder that also keeps its root view in a field; the superclass constructor does all
 * view lookups, switch styling and focus and click wiring.
 */
package app.consent.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FocusableViewHolder extends SwitchItemViewHolder {
    public final View rootView;

    public FocusableViewHolder(View rootView, ItemClickCallback focusListener) {
        super(rootView, focusListener);
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        Intrinsics.checkNotNullParameter(focusListener, "focusListener");
        this.rootView = rootView;
    }

}
