/*
 * Adds no behaviour of its own and passes the configuration, events and languages collaborators
 * straight to VendorDetailViewModel.
 */
package app.consent.ui;

import app.consent.events.EventsRepository;

import kotlin.jvm.internal.Intrinsics;

public final class SdkConfigRepository extends VendorDetailViewModel {
    public SdkConfigRepository(ConfigurationRepository configurationRepository, EventsRepository eventsRepository, LanguagesHelper languagesHelper) {
        super(configurationRepository, eventsRepository, languagesHelper);
        // These null checks can only run after super(), since Java requires the superclass call
        // first, so a null argument reaches the parent constructor before it is checked.
        Intrinsics.checkNotNullParameter(configurationRepository, "configurationRepository");
        Intrinsics.checkNotNullParameter(eventsRepository, "eventsRepository");
        Intrinsics.checkNotNullParameter(languagesHelper, "languagesHelper");
    }
}
