/*
 * Adapts a Play services task failure to a consumer of resolvable exceptions, so the caller can
 * start a resolution when the error allows one.
 */
package app.location;

import androidx.core.util.Consumer;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

public final class ExceptionConsumerListener implements OnFailureListener {
	/**
	 * Must be non-null, since onFailure calls it unconditionally.
	 */
	public final Consumer<ResolvableApiException> consumer;

	public ExceptionConsumerListener(Consumer<ResolvableApiException> consumer)
	{
		this.consumer = consumer;
	}

	@Override
	public void onFailure(Exception error)
	{
		// Any error that is not a ResolvableApiException reaches the consumer as null.
		consumer.accept(error instanceof ResolvableApiException
		                ? (ResolvableApiException)error
		                : null);
	}
}
