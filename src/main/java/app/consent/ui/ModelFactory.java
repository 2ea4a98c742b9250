package app.consent.ui;

import app.consent.ui.apievents.ApiEventsRepository;
import app.consent.events.EventsRepository;

import javax.inject.Provider;

/**
 * Builds a new ConsentModel on every get(), asking each provider once per call.
 */
public final class ModelFactory implements Provider<ConsentModel> {

    public final Provider<ApiEventsRepository> apiProvider;
    public final Provider<ConfigurationRepository> configurationRepositoryProvider;
    public final Provider<ConsentRepository> consentProvider;
    public final Provider<SdkSettings> vendorProvider;
    public final Provider<EventsRepository> eventsProvider;
    public final Provider<LanguagesHelper> languagesProvider;
    public final Provider<ResourcesHelper> purposeProvider;
    public final Provider<ConsentSelectionState> specialFeatureProvider;
    /**
     * Field names and provided types differ, e.g. vendorProvider supplies SdkSettings and
     * storageProvider holds the uiProvider argument; only type and order tie each provider to a
     * ConsentModel argument.
     */
    public final Provider<UiProvider> storageProvider;
    public final Provider<VendorPurposeResolver> uiStateProvider;

    public ModelFactory(
            Provider<ApiEventsRepository> apiProvider,
            Provider<ConfigurationRepository> configurationRepositoryProvider,
            Provider<ConsentRepository> consentProvider,
            Provider<SdkSettings> vendorProvider,
            Provider<EventsRepository> eventsProvider,
            Provider<LanguagesHelper> languagesProvider,
            Provider<ResourcesHelper> purposeProvider,
            Provider<ConsentSelectionState> specialFeatureProvider,
            Provider<UiProvider> uiProvider,
            Provider<VendorPurposeResolver> uiStateProvider
    ) {
        this.apiProvider=apiProvider;
        this.configurationRepositoryProvider=configurationRepositoryProvider;
        this.consentProvider=consentProvider;
        this.vendorProvider=vendorProvider;
        this.eventsProvider=eventsProvider;
        this.languagesProvider=languagesProvider;
        this.purposeProvider=purposeProvider;
        this.specialFeatureProvider=specialFeatureProvider;
        this.storageProvider=uiProvider;
        this.uiStateProvider=uiStateProvider;
    }


    @Override
    public ConsentModel get() {
        // Argument order must match the ConsentModel constructor.
        return new ConsentModel(
                apiProvider.get(),
                configurationRepositoryProvider.get(),
                consentProvider.get(),
                vendorProvider.get(),
                eventsProvider.get(),
                languagesProvider.get(),
                purposeProvider.get(),
                specialFeatureProvider.get(),
                storageProvider.get(),
                uiStateProvider.get()
        );
    }
}
