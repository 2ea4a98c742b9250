/*
 * Provider that assembles a ConsentModel from ten injected providers. Each get call asks every
 * provider for a value and passes the ten results to the ConsentModel constructor in the order the
 * fields are declared. Whether a dependency is shared or fresh is therefore up to each provider,
 * not this class. When ConsentModel's constructor changes, the fields, the constructor parameters
 * and the argument list in get must all change together.
 */
package app.consent.ui;

import app.consent.ui.apievents.ApiEventsRepository;
import app.consent.events.EventsRepository;

import javax.inject.Provider;

public final class ModelFactory implements Provider<ConsentModel> {

    public final Provider<ApiEventsRepository> apiEventsRepositoryProvider;
    public final Provider<ConfigurationRepository> configurationRepositoryProvider;
    public final Provider<ConsentRepository> consentRepositoryProvider;
    /**
     * Despite the contextHelper name, this supplies the SdkSettings that becomes the fourth
     * ConsentModel argument.
     */
    public final Provider<SdkSettings> contextHelperProvider;
    public final Provider<EventsRepository> eventsRepositoryProvider;
    public final Provider<LanguagesHelper> languagesHelperProvider;
    public final Provider<ResourcesHelper> resourcesHelperProvider;
    /**
     * Supplies the ConsentSelectionState that becomes the eighth constructor argument.
     */
    public final Provider<ConsentSelectionState> userChoicesInfoProvider;
    public final Provider<UiProvider> uiProvider;
    /**
     * Supplies the VendorPurposeResolver that becomes the last constructor argument.
     */
    public final Provider<VendorPurposeResolver> vendorRepositoryProvider;

    public ModelFactory(
            Provider<ApiEventsRepository> apiEventsRepositoryProvider,
            Provider<ConfigurationRepository> configurationRepositoryProvider,
            Provider<ConsentRepository> consentRepositoryProvider,
            Provider<SdkSettings> contextHelperProvider,
            Provider<EventsRepository> eventsRepositoryProvider,
            Provider<LanguagesHelper> languagesHelperProvider,
            Provider<ResourcesHelper> resourcesHelperProvider,
            Provider<ConsentSelectionState> userChoicesInfoProvider,
            Provider<UiProvider> uiProvider,
            Provider<VendorPurposeResolver> vendorRepositoryProvider
    ) {
        // The constructor only stores the providers and calls no get, so creating the factory
        // resolves no dependencies.
        this.apiEventsRepositoryProvider=apiEventsRepositoryProvider;
        this.configurationRepositoryProvider=configurationRepositoryProvider;
        this.consentRepositoryProvider=consentRepositoryProvider;
        this.contextHelperProvider=contextHelperProvider;
        this.eventsRepositoryProvider=eventsRepositoryProvider;
        this.languagesHelperProvider=languagesHelperProvider;
        this.resourcesHelperProvider=resourcesHelperProvider;
        this.userChoicesInfoProvider=userChoicesInfoProvider;
        this.uiProvider=uiProvider;
        this.vendorRepositoryProvider=vendorRepositoryProvider;
    }


    @Override
    public ConsentModel get() {
        // Nothing is cached, so two get calls build two separate ConsentModel objects, each from
        // whatever the providers return at that moment.
        return new ConsentModel(
                apiEventsRepositoryProvider.get(),
                configurationRepositoryProvider.get(),
                consentRepositoryProvider.get(),
                contextHelperProvider.get(),
                eventsRepositoryProvider.get(),
                languagesHelperProvider.get(),
                resourcesHelperProvider.get(),
                userChoicesInfoProvider.get(),
                uiProvider.get(),
                vendorRepositoryProvider.get()
        );
    }
}
