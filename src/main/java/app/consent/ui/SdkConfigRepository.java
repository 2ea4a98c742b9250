package app.consent.ui;

import app.consent.events.EventsRepository;

import j.k0.d.u;

/**
 * Adds no behaviour; passes the three repositories unchanged to VendorDetailViewModel.
 */
public final class SdkConfigRepository extends VendorDetailViewModel {
    public SdkConfigRepository(ConfigurationRepository configurationRepository, EventsRepository eventsRepository, LanguagesHelper languagesHelper) {
        super(configurationRepository, eventsRepository, languagesHelper);
        u.e(configurationRepository, "configurationRepository");
        u.e(eventsRepository, "eventsRepository");
        u.e(languagesHelper, "languagesHelper");
    }
}
