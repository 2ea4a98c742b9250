/*
 * Reports to the provider whether registering for location updates succeeded, with the task's
 * exception, which is null for a successful task.
 */
package app.location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class OnLocationComplete implements OnCompleteListener<Void> {
	public final PlayLocationProvider provider;

	public OnLocationComplete(PlayLocationProvider provider)
	{
		this.provider = provider;
	}

	@Override
	public void onComplete(Task<Void> task)
	{
		boolean status = task.isSuccessful();
		Exception exception = task.getException();

		provider.notifyStatus(status, exception);
	}
}
