/*
 * Switch row holder that keeps its root view so the adapter can set key listeners and request
 * focus on it.
 */
package app.consent.ui;

import android.view.View;

public final class SwitchableHolder extends SwitchItemViewHolder {
    public final View rootView;

    public SwitchableHolder(View view, ItemClickCallback itemClickCallback) {
        super(view, itemClickCallback);
        this.rootView = view;
    }
}
