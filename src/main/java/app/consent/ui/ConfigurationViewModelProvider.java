package app.consent.ui;

import j.k0.d.u;

import java.util.Objects;

public final class ConfigurationViewModelProvider implements i.a.a {
    public final PurposeResolverModule module;
    public final i.a.a<ConfigurationRepository> configurationProvider;
    public final i.a.a<LanguagesHelper> languagesHelperProvider;

    public ConfigurationViewModelProvider(final PurposeResolverModule module, final i.a.a<ConfigurationRepository> configurationProvider, final i.a.a<LanguagesHelper> languagesHelperProvider) {
        this.module = module;
        this.configurationProvider = configurationProvider;
        this.languagesHelperProvider = languagesHelperProvider;
    }

    @Override
    public Object get() {
        final PurposeResolverModule module = this.module;
        final ConfigurationRepository configuration = this.configurationProvider.get();
        final LanguagesHelper languagesHelper = this.languagesHelperProvider.get();
        // The module is only checked for non-null and plays no part in building the result.
        Objects.requireNonNull(module);
        u.e(configuration, "configuration");
        u.e(languagesHelper, "languagesHelper");
        // Every get() reads both providers again and returns a new VendorPurposeResolver.
        return new VendorPurposeResolver(configuration, languagesHelper);
    }
}
