package app.consent.ui.apievents;

import io.didomi.sdk.apiEvents.ApiEventType;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Owner of the events sent to the consent API. The notice only hands it on with the user's choice; the preferences
 * screens send each kind of UI event once (sentTypes). Events wait in pendingEvents for the API client.
 */
public final class ApiEventsRepository {
    /** Builds an event of a type with its parameters. */
    public interface EventFactory {
        Object create(ApiEventType type, Object parameters);
    }

    public final Set<ApiEventType> sentTypes = new LinkedHashSet<>();
    public final List<Object> pendingEvents = new ArrayList<>();
    /** Until ApiEventFactory (user, token and source snapshot) is in the build, an event is its type and parameters. */
    public EventFactory eventFactory = (type, parameters) -> new AbstractMap.SimpleEntry<>(type, parameters);

    public synchronized void send(Object event) {
        pendingEvents.add(event);
    }
}
