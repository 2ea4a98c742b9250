package app.consent.ui;

import app.consent.ui.vendors.DisclosuresModel;

import javax.inject.Provider;

/**
 * Builds a new DisclosuresModel on every get(). Field names don't match their contents:
 * storageProvider holds the configuration repository, textProvider the languages helper,
 * vendorProvider the resources helper and levelProvider the purpose resolver.
 */
public final class DisclosuresModelFactory implements Provider {
    public final Provider<LanguagesHelper> textProvider;
    public final Provider<ConfigurationRepository> storageProvider;
    public final Provider<ResourcesHelper> vendorProvider;
    public final Provider<VendorPurposeResolver> levelProvider;

    public DisclosuresModelFactory(Provider<ConfigurationRepository> configurationRepositoryProvider,
                                   Provider<LanguagesHelper> languagesHelperProvider, Provider<ResourcesHelper> resourcesHelperProvider, Provider<VendorPurposeResolver> vendorPurposeResolverProvider) {
        this.storageProvider = configurationRepositoryProvider;
        this.textProvider = languagesHelperProvider;
        this.vendorProvider = resourcesHelperProvider;
        this.levelProvider = vendorPurposeResolverProvider;
    }

    @Override
    public Object get() {
        // The argument order must match DisclosuresModel's constructor: configuration, languages,
        // resources, resolver.
        return new DisclosuresModel(this.storageProvider.get(), this.textProvider.get(), this.vendorProvider.get(), this.levelProvider.get());
    }
}
