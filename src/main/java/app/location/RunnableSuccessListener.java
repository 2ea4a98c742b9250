/*
 * Runs a callback when a Play services task succeeds, ignoring the result value; failures never
 * invoke it.
 */
package app.location;

import com.google.android.gms.tasks.OnSuccessListener;

public final class RunnableSuccessListener implements OnSuccessListener<Object> {
	public final Runnable callback;

	public RunnableSuccessListener(Runnable callback)
	{
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object o)
	{
		callback.run();
	}
}
