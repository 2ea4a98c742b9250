package f.k.a.callbacks;

import android.text.TextUtils;

import androidx.core.util.Consumer;

/**
 * Stores a non-empty value and passes it on to the next consumer.
 */
public final class TrackingConsumer implements Consumer {
    public final Consumer next;

    /**
     * Constructs a consumer using the one passed as next.
     * @param next optional; the next consumer to run.
     */
    public TrackingConsumer(Consumer next) {
        this.next = next;
    }

    @Override
    public final void accept(Object value) {
        // Any non-String argument throws ClassCastException here.
        final String prefix = (String)value;
        // Null or empty values are not saved but are still forwarded. next may be null.
        if (!TextUtils.isEmpty(prefix)) {
            TrackingStore.save(prefix);
        }
        if (next != null) {
            next.accept(prefix);
        }
    }
}
