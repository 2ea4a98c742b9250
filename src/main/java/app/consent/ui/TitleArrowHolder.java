package app.consent.ui;

import android.view.View;

/**
 * A TV vendor-detail row with a title and an arrow that leads to another page (privacy policy, IAB, purposes).
 */
public final class TitleArrowHolder extends VendorItemHolder {
    public final View rootView;

    public TitleArrowHolder(View view, ItemClickCallback itemClickCallback) {
        super(view, itemClickCallback);
        this.rootView = view;
    }
}
