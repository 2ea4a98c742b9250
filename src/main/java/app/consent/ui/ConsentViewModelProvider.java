package app.consent.ui;

import javax.inject.Provider;

/**
 * Each get() builds a new ConsentTokenProvider from ConsentRepository, UserIdStore and
 * VendorPurposeResolver, in that order.
 */
public final class ConsentViewModelProvider implements Provider {
  public final Provider<ConsentRepository> consentRepositoryProvider;

  public final Provider<UserIdStore> vendorRepositoryProvider;

  public final Provider<VendorPurposeResolver> settingsProvider;

  public ConsentViewModelProvider(Provider<ConsentRepository> consentRepositoryProvider,
      Provider<UserIdStore> vendorRepositoryProvider,
      Provider<VendorPurposeResolver> settingsProvider) {
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Object get() {
    return new ConsentTokenProvider(consentRepositoryProvider.get(), vendorRepositoryProvider.get(), settingsProvider.get());
  }
}
