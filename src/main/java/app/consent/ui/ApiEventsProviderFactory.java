/*
 * Builds an ApiEventsProvider on demand from seven injected providers, one per constructor
 * argument. The factory only stores the providers, and nothing is resolved until get() runs. At
 * that point each dependency is fetched in declaration order and passed straight into the
 * constructor. Every get() call yields a new ApiEventsProvider, while whether the dependencies
 * themselves are shared depends on how each supplied Provider is scoped.
 */
package app.consent.ui;

import app.consent.ui.api.ApiEventsRepository;
import app.consent.events.EventsRepository;

import javax.inject.Provider;

public final class ApiEventsProviderFactory implements Provider<ApiEventsProvider> {
  /**
   * The providers are kept unresolved, so their get() runs on each factory call rather than when
   * the factory is built.
   */
  public final Provider<ApiEventsRepository> apiEventsRepositoryProvider;

  public final Provider<ConfigurationRepository> configurationRepositoryProvider;

  public final Provider<EventsRepository> eventsRepositoryProvider;

  public final Provider<LanguagesHelper> languagesHelperProvider;

  public final Provider<ResourcesHelper> resourcesHelperProvider;

  public final Provider<ConsentSelectionState> consentSelectionStateProvider;

  public final Provider<VendorPurposeResolver> vendorPurposeResolverProvider;

  /**
   * Stores the providers without checks; a null provider only surfaces as a NullPointerException
   * once get() calls it.
   */
  public ApiEventsProviderFactory(Provider<ApiEventsRepository> apiEventsRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<LanguagesHelper> languagesHelperProvider,
      Provider<ResourcesHelper> resourcesHelperProvider,
      Provider<ConsentSelectionState> consentSelectionStateProvider,
      Provider<VendorPurposeResolver> vendorPurposeResolverProvider) {
    this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.languagesHelperProvider = languagesHelperProvider;
    this.resourcesHelperProvider = resourcesHelperProvider;
    this.consentSelectionStateProvider = consentSelectionStateProvider;
    this.vendorPurposeResolverProvider = vendorPurposeResolverProvider;
  }

  @Override
  public ApiEventsProvider get() {
    // All seven get() calls happen before construction, so a failure in any provider aborts
    // without creating an ApiEventsProvider.
    ApiEventsRepository apiEventsRepository = apiEventsRepositoryProvider.get();
    ConfigurationRepository configurationRepository = configurationRepositoryProvider.get();
    EventsRepository eventsRepository = eventsRepositoryProvider.get();
    LanguagesHelper languagesHelper = languagesHelperProvider.get();
    ResourcesHelper resourcesHelper = resourcesHelperProvider.get();
    ConsentSelectionState consentSelectionState = consentSelectionStateProvider.get();
    VendorPurposeResolver vendorPurposeResolver = vendorPurposeResolverProvider.get();
    return new ApiEventsProvider(apiEventsRepository, configurationRepository, eventsRepository, languagesHelper,
        resourcesHelper, consentSelectionState, vendorPurposeResolver);
  }
}
