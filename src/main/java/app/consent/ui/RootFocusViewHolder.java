/*
 * Bulk-row holder that also exposes its root view as containerView; both fields reference the same
 * view.
 */
package app.consent.ui;

import android.view.View;

public final class RootFocusViewHolder extends BulkViewHolder {
    public final View containerView;

    public RootFocusViewHolder(View rootView, ItemClickCallback focusListener) {
        super(rootView, focusListener);
        containerView = rootView;
    }
}
