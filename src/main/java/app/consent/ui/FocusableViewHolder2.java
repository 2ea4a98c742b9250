package app.consent.ui;

import android.view.View;

import j.k0.d.u;

public final class FocusableViewHolder2 extends BulkViewHolder {
    public final View rootView3;

    public FocusableViewHolder2(View rootView, ItemClickCallback focusListener) {
        super(rootView, focusListener);
        u.e(rootView, "rootView");
        u.e(focusListener, "focusListener");
        // Keeps its own reference to the root view in addition to the one passed to the
        // superclass.
        this.rootView3 = rootView;
    }
}
