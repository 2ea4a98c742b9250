package app.consent.ui;

import javax.inject.Provider;

/**
 * Creates a new LanguagesHelper on every get. resourcesHelperProvider supplies the ResourcesHelper, and
 * no null checks happen here, so a null is passed straight into the constructor.
 */
public final class LanguagesHelperFactory implements Provider {
    public final Provider<ConfigurationRepository> configurationRepositoryProvider;
    public final Provider<ResourcesHelper> resourcesHelperProvider;

    public LanguagesHelperFactory(
            Provider<ConfigurationRepository> configurationRepositoryProvider,
            Provider<ResourcesHelper> resourcesHelperProvider) {
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.resourcesHelperProvider = resourcesHelperProvider;
    }

    @Override
    public Object get() {
        ConfigurationRepository configurationRepository =
                this.configurationRepositoryProvider.get();
        ResourcesHelper resourcesHelper = this.resourcesHelperProvider.get();
        LanguagesHelper languagesHelper;
        languagesHelper = new LanguagesHelper(configurationRepository, resourcesHelper);
        return languagesHelper;
    }
}
