package app.location;

import f.f.b.d.q.i_2;

/**
 * Reports whether registering location updates succeeded, along with the task's exception.
 */
public final class OnLocationComplete implements f.f.b.d.q.d_2 {
	public final PlayLocationProvider provider;

	public OnLocationComplete(PlayLocationProvider provider)
	{
		this.provider = provider;
	}

	@Override
	public void a(i_2 task)
	{
		boolean status = task.q();
		Exception exception = task.l();

		provider.notifyStatus(status, exception);
	}
}
