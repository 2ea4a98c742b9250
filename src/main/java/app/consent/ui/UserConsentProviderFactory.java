/*
 * Builds the user-consent provider from injected repositories, an HTTP helper and a coroutine
 * dispatcher, but only when the app configuration enables user consent. Otherwise get() yields
 * null, so consumers must handle a null value. The module is kept only for a null check.
 */
package app.consent.ui;

import java.util.Objects;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import app.consent.ui.api.ApiEventsRepository;
import app.consent.events.EventsRepository;
import app.consent.ui.network.HttpRequestHelper;

public final class UserConsentProviderFactory implements Provider<UserConsentProvider> {
  public final PlaceholderBase module;

  public final Provider<ConfigurationRepository> configurationRepositoryProvider;

  public final Provider<HttpRequestHelper> httpRequestHelperProvider;

  public final Provider<ConsentRepository> consentRepositoryProvider;

  public final Provider<ApiEventsRepository> apiEventsRepositoryProvider;

  public final Provider<EventsRepository> eventsRepositoryProvider;

  public final Provider<OrganizationUserRepository> organizationUserRepositoryProvider;

  public final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  /**
   * Stores all providers unresolved; nothing is validated here.
   */
  public UserConsentProviderFactory(PlaceholderBase module,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<OrganizationUserRepository> organizationUserRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.module = module;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.httpRequestHelperProvider = httpRequestHelperProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.organizationUserRepositoryProvider = organizationUserRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  // Provides null when the feature is disabled in the app configuration
  @Override
  public UserConsentProvider get() {
    PlaceholderBase module = this.module;
    // Every dependency is fetched before the enabled check, so each provider's get() runs even
    // when the result ends up null.
    ConfigurationRepository configurationRepository = configurationRepositoryProvider.get();
    HttpRequestHelper httpRequestHelper = httpRequestHelperProvider.get();
    ConsentRepository consentRepository = consentRepositoryProvider.get();
    ApiEventsRepository apiEventsRepository = apiEventsRepositoryProvider.get();
    EventsRepository eventsRepository = eventsRepositoryProvider.get();
    OrganizationUserRepository organizationUserRepository = organizationUserRepositoryProvider.get();
    CoroutineDispatcher coroutineDispatcher = coroutineDispatcherProvider.get();
    // A null module throws NullPointerException here, after all dependencies were already
    // obtained.
    Objects.requireNonNull(module);
    // getEnabled() is read on every call, so two calls can differ if the configuration does. The
    // constructor takes the HTTP helper fourth, after the events repository, unlike the field
    // order.
    return configurationRepository.getAppConfiguration().getUserConsent().getEnabled()
        ? new UserConsentProvider(consentRepository, apiEventsRepository, eventsRepository, httpRequestHelper,
            organizationUserRepository, coroutineDispatcher)
        : null;
  }
}
