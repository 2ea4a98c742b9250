/*
 * A javax.inject Provider that keeps seven dependency providers and builds a fresh ApiEventFactory
 * from them on demand, caching nothing itself.
 */
package app.consent.ui;

import app.consent.ui.useragent.UserAgentRepository;

import javax.inject.Provider;

/**
 * Each get() builds a new ApiEventFactory. Its arguments come from the providers typed
 * ConfigurationRepository, ConsentRepository, OrganizationUserRepository, UserAgentRepository,
 * UserIdStore, SdkSettings and AppConfig, in that order, as the ApiEventFactory constructor takes them.
 */
public final class ApiEventFactoryProvider implements Provider {
  public final Provider<ConfigurationRepository> configurationRepositoryProvider;

  public final Provider<ConsentRepository> consentRepositoryProvider;

  public final Provider<OrganizationUserRepository> organizationUserProvider;

  public final Provider<UserAgentRepository> userAgentProvider;

  public final Provider<UserIdStore> userIdStoreProvider;

  public final Provider<SdkSettings> sdkSettingsProvider;

  public final Provider<AppConfig> configProvider;

  /**
   * Providers are stored as given, and none is called until get().
   */
  public ApiEventFactoryProvider(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<OrganizationUserRepository> organizationUserProvider,
      Provider<UserAgentRepository> userAgentProvider,
      Provider<UserIdStore> userIdStoreProvider, Provider<SdkSettings> sdkSettingsProvider,
      Provider<AppConfig> configProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.organizationUserProvider = organizationUserProvider;
    this.userAgentProvider = userAgentProvider;
    this.userIdStoreProvider = userIdStoreProvider;
    this.sdkSettingsProvider = sdkSettingsProvider;
    this.configProvider = configProvider;
  }

  /**
   * Each call asks every provider once, left to right in argument order, so any reuse or side
   * effect comes from those providers; two calls return two distinct factories.
   */
  @Override
  public Object get() {
    return new ApiEventFactory(configurationRepositoryProvider.get(), consentRepositoryProvider.get(), organizationUserProvider.get(), userAgentProvider.get(), userIdStoreProvider.get(), sdkSettingsProvider.get(), configProvider.get());
  }
}
