package app.radar;

import androidx.core.util.Consumer;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

public final class ErrorForwarder implements OnFailureListener {
    public final Consumer consumer;

    public ErrorForwarder(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void onFailure(Exception exc) {
        // Only resolvable exceptions are passed on; any other exception reaches the consumer as
        // null.
        this.consumer.accept(exc instanceof ResolvableApiException ? (ResolvableApiException) exc : null);
    }
}
