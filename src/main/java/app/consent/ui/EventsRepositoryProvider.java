/*
 * Injection provider that returns, on each get, the events repository held by the module it wraps.
 */
package app.consent.ui;

import java.util.Objects;

import javax.inject.Provider;

import app.consent.events.EventsRepository;

public final class EventsRepositoryProvider implements Provider {
    public final ConsentModule source;

    public EventsRepositoryProvider(ConsentModule factoryModule) {
        this.source = factoryModule;
    }

    @Override
    public Object get() {
        EventsRepository eventsRepository = this.source.eventsRepository;
        // A null repository fails here with a NullPointerException carrying this message instead
        // of injecting null.
        Objects.requireNonNull(eventsRepository, "Cannot return null from a non-@Nullable @Provides method");
        return eventsRepository;
    }
}
