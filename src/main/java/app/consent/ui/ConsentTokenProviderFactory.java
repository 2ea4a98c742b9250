/*
 * Supplies ConsentTokenProvider instances for injection. It stores three dependency providers and
 * resolves none of them until get is called.
 */
package app.consent.ui;

import javax.inject.Provider;

/**
 * Each get() builds a new ConsentTokenProvider from ConsentRepository, UserIdStore and
 * VendorPurposeResolver, in that order.
 */
public final class ConsentTokenProviderFactory implements Provider {
  public final Provider<ConsentRepository> consentRepositoryProvider;

  public final Provider<UserIdStore> userIdStoreProvider;

  public final Provider<VendorPurposeResolver> vendorPurposeResolverProvider;

  public ConsentTokenProviderFactory(Provider<ConsentRepository> consentRepositoryProvider,
      Provider<UserIdStore> userIdStoreProvider,
      Provider<VendorPurposeResolver> vendorPurposeResolverProvider) {
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.userIdStoreProvider = userIdStoreProvider;
    this.vendorPurposeResolverProvider = vendorPurposeResolverProvider;
  }

  @Override
  public Object get() {
    // The arguments are resolved left to right, and a provider that throws stops construction. The
    // result is typed Object because of the raw Provider type.
    return new ConsentTokenProvider(consentRepositoryProvider.get(), userIdStoreProvider.get(), vendorPurposeResolverProvider.get());
  }
}
