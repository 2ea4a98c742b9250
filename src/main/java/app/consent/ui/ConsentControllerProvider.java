/*
 * Provider that builds a new ConsentController on every get call. Each time it pulls a
 * ConfigurationRepository, an EventsRepository and a LanguagesHelper from its three providers. It
 * keeps no instance of its own, so any sharing depends on what those providers return.
 */
package app.consent.ui;

import app.consent.events.EventsRepository;

import javax.inject.Provider;

public final class ConsentControllerProvider implements Provider {
  public final Provider<ConfigurationRepository> configurationRepositoryProvider;

  public final Provider<EventsRepository> eventsRepositoryProvider;

  public final Provider<LanguagesHelper> languagesHelperProvider;

  public ConsentControllerProvider(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.languagesHelperProvider = languagesHelperProvider;
  }

  /**
   * This is a raw Provider, so get returns Object and callers must cast the result.
   */
  @Override
  public Object get() {
    return new ConsentController(configurationRepositoryProvider.get(), eventsRepositoryProvider.get(), languagesHelperProvider.get());
  }
}
