package app.location;

public final class RunnableSuccessListener implements f.f.b.d.q.f_2 {
	public final Runnable callback;

	public RunnableSuccessListener(Runnable callback)
	{
		this.callback = callback;
	}

	/**
	 * The result value is ignored. Only completion triggers the callback.
	 */
	@Override
	public void onSuccess(Object o)
	{
		callback.run();
	}
}
