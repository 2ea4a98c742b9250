/*
 * Assembles a ConsentSession from five injected providers: configuration, consent storage, SDK
 * settings, language handling and the user id store. Every get asks each provider again. Whether
 * sessions share their dependencies therefore depends on how those providers are scoped, not on
 * this class.
 */
package app.consent.ui;

import javax.inject.Provider;

/**
 * Creates a new ConsentSession on every get without caching or null checks.
 */
public final class ConsentSessionFactory implements Provider {
    public final Provider<ConfigurationRepository> configurationRepositoryProvider;
    public final Provider<ConsentRepository> consentRepositoryProvider;
    public final Provider<SdkSettings> sdkSettingsProvider;
    public final Provider<LanguagesHelper> languagesHelperProvider;
    public final Provider<UserIdStore> userIdStoreProvider;

    public ConsentSessionFactory(
            Provider<ConfigurationRepository> configurationRepositoryProvider,
            Provider<ConsentRepository> consentRepositoryProvider,
            Provider<SdkSettings> sdkSettingsProvider,
            Provider<LanguagesHelper> languagesHelperProvider,
            Provider<UserIdStore> userIdStoreProvider) {
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.consentRepositoryProvider = consentRepositoryProvider;
        this.sdkSettingsProvider = sdkSettingsProvider;
        this.languagesHelperProvider = languagesHelperProvider;
        this.userIdStoreProvider = userIdStoreProvider;
    }

    /**
     * Returns Object because the raw Provider interface is implemented, so callers must cast the
     * result to ConsentSession.
     */
    @Override
    public Object get() {
        // Providers are queried in constructor-parameter order. If one of them throws, no session
        // is built and the later providers are not asked.
        ConfigurationRepository configurationRepository = this.configurationRepositoryProvider
                .get();
        ConsentRepository consentRepository = this.consentRepositoryProvider.get();
        SdkSettings sdkSettings = this.sdkSettingsProvider.get();
        LanguagesHelper languagesHelper = this.languagesHelperProvider.get();
        UserIdStore userIdStore = this.userIdStoreProvider.get();
        ConsentSession consentSession;
        consentSession = new ConsentSession(
                configurationRepository, consentRepository, sdkSettings, languagesHelper, userIdStore);
        return consentSession;
    }
}
