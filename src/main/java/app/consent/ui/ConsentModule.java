/*
 * Holds one EventsRepository. Kotlin's parameter check rejects null before the field is assigned.
 */
package app.consent.ui;

import app.consent.events.EventsRepository;

import kotlin.jvm.internal.Intrinsics;

public class ConsentModule {
    public final EventsRepository eventsRepository;

    public ConsentModule(EventsRepository eventsRepository) {
        Intrinsics.checkNotNullParameter(eventsRepository, "eventsRepository");
        this.eventsRepository = eventsRepository;
    }
}
