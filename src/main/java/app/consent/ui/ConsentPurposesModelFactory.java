/*
 * Supplies ConsentPurposesModel instances for injection. Ten dependency providers are stored as
 * public final fields, and get resolves every one of them in constructor order before passing the
 * results, in that same order, to the model's constructor.
 */
package app.consent.ui;

import app.consent.ui.apievents.ApiEventsRepository;
import app.consent.ui.EventsRepository;

import javax.inject.Provider;

/**
 * Builds a new ConsentPurposesModel on every get. Nothing is cached and nothing is null-checked
 * here, so a null from any provider goes straight to the constructor.
 */
public final class ConsentPurposesModelFactory implements Provider {
    public final Provider<ApiEventsRepository> modelProvider;
    public final Provider<ConfigurationRepository> configurationRepositoryProvider;
    public final Provider<ConsentRepository> vendorRepositoryProvider;
    public final Provider<SdkSettings> consentTokenProvider;
    public final Provider<EventsRepository> eventsRepositoryProvider;
    public final Provider<LanguagesHelper> languagesHelperProvider;
    public final Provider<ResourcesHelper> vendorDataProvider;
    public final Provider<ConsentSelectionState> uiProviderHolder;
    public final Provider<ConsentUiProvider> uiProvider;
    public final Provider<VendorPurposeResolver> vendorRepositoryProvider2;

    /**
     * Each argument is stored as it is in the field of the same name, and no provider is called
     * here, so every dependency is resolved only when get runs. The parameter order must stay
     * aligned with the model constructor's order used in get, since several fields are named after
     * other types.
     */
    public ConsentPurposesModelFactory(
            Provider<ApiEventsRepository> modelProvider,
            Provider<ConfigurationRepository> configurationRepositoryProvider,
            Provider<ConsentRepository> vendorRepositoryProvider,
            Provider<SdkSettings> consentTokenProvider,
            Provider<EventsRepository> eventsRepositoryProvider,
            Provider<LanguagesHelper> languagesHelperProvider,
            Provider<ResourcesHelper> vendorDataProvider,
            Provider<ConsentSelectionState> uiProviderHolder,
            Provider<ConsentUiProvider> uiProvider,
            Provider<VendorPurposeResolver> vendorRepositoryProvider2) {
        this.modelProvider = modelProvider;
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.vendorRepositoryProvider = vendorRepositoryProvider;
        this.consentTokenProvider = consentTokenProvider;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
        this.languagesHelperProvider = languagesHelperProvider;
        this.vendorDataProvider = vendorDataProvider;
        this.uiProviderHolder = uiProviderHolder;
        this.uiProvider = uiProvider;
        this.vendorRepositoryProvider2 = vendorRepositoryProvider2;
    }

    /**
     * The class implements the raw Provider type, so get returns Object and callers must cast the
     * result to ConsentPurposesModel.
     */
    @Override
    public Object get() {
        // All ten providers are called on each get. A provider that builds new objects therefore
        // gives each model its own fresh dependencies, and a provider that throws stops the build
        // before the constructor runs, leaving no partly built model.
        ApiEventsRepository apiEventsRepository = this.modelProvider.get();
        ConfigurationRepository configurationRepository = this.configurationRepositoryProvider.get();
        ConsentRepository consentRepository = this.vendorRepositoryProvider.get();
        SdkSettings sdkSettings = this.consentTokenProvider.get();
        EventsRepository eventsRepository = this.eventsRepositoryProvider.get();
        LanguagesHelper languagesHelper = this.languagesHelperProvider.get();
        ResourcesHelper resourcesHelper = this.vendorDataProvider.get();
        ConsentSelectionState consentSelectionState = this.uiProviderHolder.get();
        ConsentUiProvider consentUiProvider = this.uiProvider.get();
        VendorPurposeResolver vendorPurposeResolver = this.vendorRepositoryProvider2.get();
        ConsentPurposesModel consentPurposesModel;
        // Field names differ from the types they supply. modelProvider gives ApiEventsRepository,
        // vendorRepositoryProvider gives ConsentRepository, and vendorRepositoryProvider2 gives
        // VendorPurposeResolver. consentTokenProvider gives SdkSettings, vendorDataProvider gives
        // ResourcesHelper, and uiProviderHolder gives ConsentSelectionState. When a dependency
        // changes, check it against the type, not the field name.
        consentPurposesModel = new ConsentPurposesModel(
                apiEventsRepository,
                configurationRepository,
                consentRepository,
                sdkSettings,
                eventsRepository,
                languagesHelper,
                resourcesHelper,
                consentSelectionState,
                consentUiProvider,
                vendorPurposeResolver);
        // The model is returned without being kept, so two calls give two separate instances that
        // share only what the providers themselves reuse.
        return consentPurposesModel;
    }
}
