package app.consent.ui;

import app.consent.events.EventsRepository;

import javax.inject.Provider;

/**
 * Each get() builds a new ConsentController from the current values of its three providers. No
 * instance is cached.
 */
public final class ConsentControllerProvider implements Provider {
  public final Provider<ConfigurationRepository> settingsProvider;

  public final Provider<EventsRepository> repositoryProvider;

  public final Provider<LanguagesHelper> userStatusProvider;

  public ConsentControllerProvider(Provider<ConfigurationRepository> settingsProvider,
      Provider<EventsRepository> repositoryProvider,
      Provider<LanguagesHelper> userStatusProvider) {
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.userStatusProvider = userStatusProvider;
  }

  @Override
  public Object get() {
    return new ConsentController(settingsProvider.get(), repositoryProvider.get(), userStatusProvider.get());
  }
}
