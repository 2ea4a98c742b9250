package app.consent.ui;

import javax.inject.Provider;

/**
 * Creates a new LanguagesHelper on every get. vendorDataProvider supplies the ResourcesHelper, and
 * no null checks happen here, so a null is passed straight into the constructor.
 */
public final class LanguagesHelperFactory implements Provider {
    public final Provider<ConfigurationRepository> configurationRepositoryProvider;
    public final Provider<ResourcesHelper> vendorDataProvider;

    public LanguagesHelperFactory(
            Provider<ConfigurationRepository> configurationRepositoryProvider,
            Provider<ResourcesHelper> vendorDataProvider) {
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.vendorDataProvider = vendorDataProvider;
    }

    @Override
    public Object get() {
        ConfigurationRepository configurationRepository =
                this.configurationRepositoryProvider.get();
        ResourcesHelper resourcesHelper = this.vendorDataProvider.get();
        LanguagesHelper languagesHelper;
        languagesHelper = new LanguagesHelper(configurationRepository, resourcesHelper);
        return languagesHelper;
    }
}
