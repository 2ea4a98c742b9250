package app.consent.ui;

import javax.inject.Provider;

/**
 * Creates a new ConsentSession on every get without caching or null checks. Field names differ
 * from the types they supply: vendorRepositoryProvider gives ConsentRepository,
 * consentTokenProvider gives SdkSettings, and platformProvider gives UserIdStore.
 */
public final class ConsentSessionFactory implements Provider {
    public final Provider<ConfigurationRepository> configurationRepositoryProvider;
    public final Provider<ConsentRepository> vendorRepositoryProvider;
    public final Provider<SdkSettings> consentTokenProvider;
    public final Provider<LanguagesHelper> languagesHelperProvider;
    public final Provider<UserIdStore> platformProvider;

    public ConsentSessionFactory(
            Provider<ConfigurationRepository> configurationRepositoryProvider,
            Provider<ConsentRepository> vendorRepositoryProvider,
            Provider<SdkSettings> consentTokenProvider,
            Provider<LanguagesHelper> languagesHelperProvider,
            Provider<UserIdStore> platformProvider) {
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.vendorRepositoryProvider = vendorRepositoryProvider;
        this.consentTokenProvider = consentTokenProvider;
        this.languagesHelperProvider = languagesHelperProvider;
        this.platformProvider = platformProvider;
    }

    @Override
    public Object get() {
        ConfigurationRepository configurationRepository = this.configurationRepositoryProvider
                .get();
        ConsentRepository consentRepository = this.vendorRepositoryProvider.get();
        SdkSettings sdkSettings = this.consentTokenProvider.get();
        LanguagesHelper languagesHelper = this.languagesHelperProvider.get();
        UserIdStore userIdStore = this.platformProvider.get();
        ConsentSession consentSession;
        // Providers are read in constructor-argument order just above. A null from any of them
        // reaches ConsentSession unchecked.
        consentSession = new ConsentSession(
                configurationRepository, consentRepository, sdkSettings, languagesHelper, userIdStore);
        return consentSession;
    }
}
