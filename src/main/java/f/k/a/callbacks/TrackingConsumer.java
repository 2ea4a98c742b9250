package f.k.a.callbacks;

import android.text.TextUtils;

/**
 * Stores a non-empty value and passes it on to the next consumer.
 */
public final class TrackingConsumer implements e.i.j.a {
    public final e.i.j.a next;

    /**
     * Constructs a consumer using the one passed as next.
     * @param next optional; the next consumer to run.
     */
    public TrackingConsumer(e.i.j.a next) {
        this.next = next;
    }

    @Override
    public final void accept(Object _prefix) {
        // Any non-String argument throws ClassCastException here.
        final String prefix = (String)_prefix;
        final e.i.j.a task = next;
        // Null or empty values are not saved but are still forwarded. next may be null.
        if (!TextUtils.isEmpty(prefix)) {
            TrackingStore.save(prefix);
        }
        if (task != null) {
            task.accept(prefix);
        }
    }
}
