/*
 * On every dismissal, runs the dialog's accepted action only when the stored EULA flag is true;
 * other dismissals do nothing.
 */
package app.eula;

import android.content.DialogInterface;

public final class EulaDismissListener implements DialogInterface.OnDismissListener {
	public final EulaDialog owner;

	public EulaDismissListener(EulaDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if (EulaPreferences.getInstance(owner.context).isAccepted()) {
			if (owner.onDismissAccepted != null) {
				owner.onDismissAccepted.run();
			}
		}
	}
}
