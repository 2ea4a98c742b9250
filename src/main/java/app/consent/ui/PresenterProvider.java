/*
 * Injection provider that builds a VendorConsentModel from seven other providers. Each get() asks
 * every provider for a value and creates a new model, so nothing is cached here. Fields hold these
 * types: storageProvider ApiEventsRepository, dataProvider EventsRepository, preferencesProvider
 * ResourcesHelper, eventBusProvider ConsentSelectionState, viewModelProvider
 * VendorPurposeResolver.
 */
package app.consent.ui;

import app.consent.ui.apievents.ApiEventsRepository;
import app.consent.events.EventsRepository;
import h.a.a.vendors.VendorConsentModel;

import javax.inject.Provider;

public final class PresenterProvider implements Provider {
    public final Provider<ConfigurationRepository> configurationProvider;
    public final Provider<EventsRepository> dataProvider;
    public final Provider<ConsentSelectionState> eventBusProvider;
    public final Provider<LanguagesHelper> languagesProvider;
    public final Provider<ResourcesHelper> preferencesProvider;
    public final Provider<ApiEventsRepository> storageProvider;
    public final Provider<VendorPurposeResolver> viewModelProvider;

    public PresenterProvider(Provider<ApiEventsRepository> provider, Provider<ConfigurationRepository> provider2, Provider<EventsRepository> provider3, Provider<LanguagesHelper> provider4, Provider<ResourcesHelper> provider5, Provider<ConsentSelectionState> provider6, Provider<VendorPurposeResolver> provider7) {
        this.storageProvider = provider;
        this.configurationProvider = provider2;
        this.dataProvider = provider3;
        this.languagesProvider = provider4;
        this.preferencesProvider = provider5;
        this.eventBusProvider = provider6;
        this.viewModelProvider = provider7;
    }

    @Override
    public Object get() {
        // Argument order must match the VendorConsentModel constructor: API events, configuration,
        // events, languages, resources, selection state, resolver.
        return new VendorConsentModel(
                this.storageProvider.get(),
                this.configurationProvider.get(),
                this.dataProvider.get(),
                this.languagesProvider.get(),
                this.preferencesProvider.get(),
                this.eventBusProvider.get(),
                this.viewModelProvider.get()
        );
    }
}
