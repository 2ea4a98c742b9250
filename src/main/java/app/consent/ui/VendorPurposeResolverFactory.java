/*
 * Supplies VendorPurposeResolver instances for injection. Each one is built from the configuration
 * repository and the languages helper that two providers give, and a module reference is held
 * alongside them.
 */
package app.consent.ui;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import javax.inject.Provider;

public final class VendorPurposeResolverFactory implements Provider {
    public final PurposeResolverModule module;
    public final Provider<ConfigurationRepository> configurationProvider;
    public final Provider<LanguagesHelper> languagesHelperProvider;

    /**
     * Only the references are stored here; the providers are not called until get().
     */
    public VendorPurposeResolverFactory(final PurposeResolverModule module, final Provider<ConfigurationRepository> configurationProvider, final Provider<LanguagesHelper> languagesHelperProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
        this.languagesHelperProvider = languagesHelperProvider;
    }

    @Override
    public Object get() {
        final PurposeResolverModule module = this.module;
        // Both providers are read before any null check, so a provider that fails throws before
        // the module check runs.
        final ConfigurationRepository configuration = this.configurationProvider.get();
        final LanguagesHelper languagesHelper = this.languagesHelperProvider.get();
        // The module is only checked for non-null and plays no part in building the result.
        Objects.requireNonNull(module);
        // A null configuration or languages helper throws here, with the parameter name in the
        // message, before any resolver is built.
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(languagesHelper, "languagesHelper");
        // Every get() reads both providers again and returns a new VendorPurposeResolver.
        return new VendorPurposeResolver(configuration, languagesHelper);
    }
}
