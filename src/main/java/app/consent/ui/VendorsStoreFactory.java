/*
 * Builds a new ConsentRepository on each get from five provided values: SharedPreferences, a
 * VendorPurposeResolver, configuration, TCF storage and a languages helper. All five are fetched
 * first. Then the module and each value are checked non-null, so a null fails before the
 * repository exists, with a message that names the parameter. Each call returns a separate
 * repository; whether the inputs are shared depends on the providers.
 */
package app.consent.ui;

import android.content.SharedPreferences;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class VendorsStoreFactory implements Provider {
    public final EmptyState module;
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<VendorPurposeResolver> vendorRepositoryProvider;
    public final Provider<ConfigurationRepository> configurationRepositoryProvider;
    public final Provider<TcfStorage> tcfRepositoryProvider;
    public final Provider<LanguagesHelper> languagesHelperProvider;

    public VendorsStoreFactory(
            EmptyState emptyState,
            Provider<SharedPreferences> preferencesProvider,
            Provider<VendorPurposeResolver> vendorRepositoryProvider,
            Provider<ConfigurationRepository> configurationRepositoryProvider,
            Provider<TcfStorage> tcfRepositoryProvider,
            Provider<LanguagesHelper> languagesHelperProvider) {
        this.module = emptyState;
        this.preferencesProvider = preferencesProvider;
        this.vendorRepositoryProvider = vendorRepositoryProvider;
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.tcfRepositoryProvider = tcfRepositoryProvider;
        this.languagesHelperProvider = languagesHelperProvider;
    }

    /**
     * Returns Object as the raw Provider interface requires, so callers must cast the result to
     * ConsentRepository.
     */
    @Override
    public Object get() {
        EmptyState emptyState = this.module;
        SharedPreferences sharedPreferences = this.preferencesProvider.get();
        VendorPurposeResolver vendorPurposeResolver = this.vendorRepositoryProvider.get();
        ConfigurationRepository configurationRepository = this.configurationRepositoryProvider.get();
        TcfStorage tcfStorage = this.tcfRepositoryProvider.get();
        LanguagesHelper languagesHelper = this.languagesHelperProvider.get();
        Objects.requireNonNull(emptyState);
        // The check names differ from the locals, vendorRepository for the resolver and
        // tcfRepository for the storage, so exception messages use those names.
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(vendorPurposeResolver, "vendorRepository");
        Intrinsics.checkNotNullParameter(configurationRepository, "configurationRepository");
        Intrinsics.checkNotNullParameter(tcfStorage, "tcfRepository");
        Intrinsics.checkNotNullParameter(languagesHelper, "languagesHelper");
        ConsentRepository consentRepository;
        consentRepository = new ConsentRepository(
                sharedPreferences,
                vendorPurposeResolver,
                configurationRepository,
                tcfStorage,
                languagesHelper);
        return consentRepository;
    }
}
