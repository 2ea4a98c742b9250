package app.location;

public final class ExceptionConsumerListener implements f.f.b.d.q.e_2 {
	public final e.i.j.a consumer;

	public ExceptionConsumerListener(e.i.j.a consumer)
	{
		this.consumer = consumer;
	}

	@Override
	public void a(Exception error)
	{
		// Any error that is not a g_2 reaches the consumer as null.
		consumer.accept(error instanceof f.f.b.d.f.m.g_2
		                ? (f.f.b.d.f.m.g_2)error
		                : null);
	}
}
