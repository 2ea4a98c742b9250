/*
 * Keeps listeners for events of type T and sends each event to every listener, newest first,
 * removing one-shot listeners before they run.
 */
package app.billing.purchase;

import java.util.ArrayList;
import java.util.List;

public class CallbackRegistry<T> {

    public interface Listener<T> {
        void onEvent(T result);
    }

    /**
     * These three lists run in parallel: index i in each describes the same registration.
     */
    public final List<Listener<T>> listeners = new ArrayList<>();
    public final List<String> tags = new ArrayList<>();
    public final List<Boolean> oneShotFlags = new ArrayList<>();

    // the part of the listener's default toString() before the '@'
    public final String tagOf(Listener<T> listener) {
        int atIndex = listener.toString().indexOf('@');
        return listener.toString().substring(0, atIndex);
    }

    public void dispatch(T event) {
        int index = listeners.size();

        // Walking from the last index down means removing an entry at or after the current
        // position does not shift the entries still to visit.
        while (--index >= 0) {
            Listener<T> listener = listeners.get(index);
            if (oneShotFlags.get(index)) {
                int tagIndex = tags.indexOf(tagOf(listener));
                listeners.remove(tagIndex);
                tags.remove(tagIndex);
                oneShotFlags.remove(tagIndex);
            }
            listener.onEvent(event);
        }
    }
}
