/*
 * A switch item view holder that passes its click callback to the superclass and keeps its root
 * view in a public field.
 */
package app.consent.ui;

import android.view.View;

public final class FocusViewHolder extends SwitchItemViewHolder {
	public final View view;

	public FocusViewHolder(View rootView, ItemClickCallback focusListener) {
		super(rootView, focusListener);
		this.view = rootView;
	}
}
