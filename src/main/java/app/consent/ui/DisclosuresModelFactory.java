/*
 * Supplies DisclosuresModel instances to injection code. It holds one provider per dependency and
 * asks each for its value only when get is called, not when the factory is built.
 */
package app.consent.ui;

import app.consent.ui.vendors.DisclosuresModel;

import javax.inject.Provider;

/**
 * Builds a new DisclosuresModel on every get().
 */
public final class DisclosuresModelFactory implements Provider {
    public final Provider<LanguagesHelper> languagesHelperProvider;
    public final Provider<ConfigurationRepository> configurationRepositoryProvider;
    public final Provider<ResourcesHelper> resourcesHelperProvider;
    public final Provider<VendorPurposeResolver> vendorPurposeResolverProvider;

    /**
     * The parameter order (configuration, languages, resources, resolver) differs from the field
     * order, and callers pass the providers by position, so a swap here would mix up same-shaped
     * providers.
     */
    public DisclosuresModelFactory(Provider<ConfigurationRepository> configurationRepositoryProvider,
                                   Provider<LanguagesHelper> languagesHelperProvider, Provider<ResourcesHelper> resourcesHelperProvider, Provider<VendorPurposeResolver> vendorPurposeResolverProvider) {
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.languagesHelperProvider = languagesHelperProvider;
        this.resourcesHelperProvider = resourcesHelperProvider;
        this.vendorPurposeResolverProvider = vendorPurposeResolverProvider;
    }

    @Override
    public Object get() {
        // Each call asks every provider again, so whether models share their dependencies depends
        // on what those providers return.
        return new DisclosuresModel(this.configurationRepositoryProvider.get(), this.languagesHelperProvider.get(), this.resourcesHelperProvider.get(), this.vendorPurposeResolverProvider.get());
    }
}
