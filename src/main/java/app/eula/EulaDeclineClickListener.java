/*
 * Decline button handler: a dialog with an accept callback is passed to it; otherwise the dialog
 * declines.
 */
package app.eula;

import android.view.View;

public final class EulaDeclineClickListener implements View.OnClickListener {
	public final EulaDialog owner;

	public EulaDeclineClickListener(EulaDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		if (owner.onAccept != null) {
			owner.onAccept.accept(owner);
		}
		else {
			owner.decline();
		}
	}
}
