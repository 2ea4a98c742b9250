package app.consent.ui;

import app.consent.ui.useragent.UserAgentRepository;

import javax.inject.Provider;

/**
 * Each get() builds a new ApiEventFactory. Its arguments come from the providers typed
 * ConfigurationRepository, ConsentRepository, OrganizationUserRepository, UserAgentRepository,
 * UserIdStore, SdkSettings and AppConfig, in that order. Go by the generic types rather than the
 * field names, and keep this order aligned with the ApiEventFactory constructor.
 */
public final class ConsentContextProvider implements Provider {
  public final Provider<ConfigurationRepository> settingsProvider;

  public final Provider<ConsentRepository> consentRepositoryProvider;

  public final Provider<OrganizationUserRepository> organizationUserProvider;

  public final Provider<UserAgentRepository> userAgentProvider;

  public final Provider<UserIdStore> vendorRepositoryProvider;

  public final Provider<SdkSettings> purposeRepositoryProvider;

  public final Provider<AppConfig> configProvider;

  public ConsentContextProvider(Provider<ConfigurationRepository> settingsProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<OrganizationUserRepository> organizationUserProvider,
      Provider<UserAgentRepository> userAgentProvider,
      Provider<UserIdStore> vendorRepositoryProvider, Provider<SdkSettings> purposeRepositoryProvider,
      Provider<AppConfig> configProvider) {
    this.settingsProvider = settingsProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.organizationUserProvider = organizationUserProvider;
    this.userAgentProvider = userAgentProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
    this.purposeRepositoryProvider = purposeRepositoryProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Object get() {
    return new ApiEventFactory(settingsProvider.get(), consentRepositoryProvider.get(), organizationUserProvider.get(), userAgentProvider.get(), vendorRepositoryProvider.get(), purposeRepositoryProvider.get(), configProvider.get());
  }
}
