/*
 * Builds VendorDetailViewModel instances for dependency injection. Each time one is asked for, it
 * pulls a configuration repository, an events repository and a languages helper from three
 * providers.
 */
package app.consent.ui;

import app.consent.events.EventsRepository;

import javax.inject.Provider;

public final class VendorDetailViewModelFactory implements Provider {
    public final Provider<ConfigurationRepository> configRepositoryProvider;
    public final Provider<EventsRepository> eventsRepositoryProvider;
    public final Provider<LanguagesHelper> languagesHelperProvider;

    /**
     * The providers are only stored here and not called, so nothing is resolved until get() runs.
     */
    public VendorDetailViewModelFactory(Provider<ConfigurationRepository> configRepositoryProvider, Provider<EventsRepository> eventsRepositoryProvider, Provider<LanguagesHelper> languagesHelperProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
        this.languagesHelperProvider = languagesHelperProvider;
    }

    /**
     * Builds a new VendorDetailViewModel on every call. The three providers are read in
     * constructor-argument order, so one that fails stops construction early.
     */
    @Override
    public Object get() {
        ConfigurationRepository configurationRepository = this.configRepositoryProvider.get();
        EventsRepository eventsRepository = this.eventsRepositoryProvider.get();
        LanguagesHelper languagesHelper = this.languagesHelperProvider.get();
        // Nothing is cached: two calls give two separate view models, even when the providers
        // return the same dependencies.
        return new VendorDetailViewModel(configurationRepository, eventsRepository, languagesHelper);
    }
}
