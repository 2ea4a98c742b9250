package app.consent.events;

import android.os.Handler;
import android.os.Looper;

import io.didomi.sdk.events.Event;
import io.didomi.sdk.functionalinterfaces.DidomiEventListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds the consent SDK's event listeners and hands each event to them on the main thread.
 */
public final class EventsRepository {
    public final Set<DidomiEventListener> listeners = new CopyOnWriteArraySet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void triggerEvent(Event event) {
        mainHandler.post(new EventDispatcher(this, event));
    }
}
