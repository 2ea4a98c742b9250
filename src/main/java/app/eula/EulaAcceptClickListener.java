/*
 * Routes the EULA accept button click to EulaDialog.accept, which stores acceptance and dismisses
 * the dialog.
 */
package app.eula;

import android.view.View;

public final class EulaAcceptClickListener implements View.OnClickListener {
	public final EulaDialog owner;

	public EulaAcceptClickListener(EulaDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.accept();
	}
}
