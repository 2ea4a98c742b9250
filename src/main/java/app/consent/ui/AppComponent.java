/*
 * Wires the consent SDK's dependencies by hand. The constructor turns the four modules' factories
 * into Provider fields, each later one reading earlier ones, and wraps most of them in single() so
 * the first get() builds one object that later calls share. inject copies the shared
 * configuration, storage, language, connectivity and UI objects into a Didomi instance.
 * consentNoticeViewModel and the providers left outside single() produce new objects per call.
 * cast adapts untyped factories to typed providers.
 */
package app.consent.ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.consent.events.EventsRepository;
import app.consent.ui.apievents.ApiEventsRepository;
import app.consent.ui.remote.RemoteFilesHelper;
import app.consent.ui.vendors.DisclosuresModel;

import h.a.a.vendors.VendorConsentModel;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;

import javax.inject.Provider;

/**
 * The consent SDK's object graph, built by ComponentHolder from its modules. Repositories and the UI provider are
 * made once per component; view models are new on each call.
 */
public final class AppComponent implements ConsentComponent {
    public final Provider<Context> contextProvider;
    public final Provider<DidomiInitializeParameters> parametersProvider;
    public final Provider<EventsRepository> eventsRepositoryProvider;
    public final Provider<SharedPreferences> sharedPreferencesProvider;
    public final Provider<ResourcesHelper> resourcesHelperProvider;
    public final Provider<SdkSettings> contextHelperProvider;
    public final Provider<ConfigurationRepository> configurationRepositoryProvider;
    public final Provider<LanguagesHelper> languagesHelperProvider;
    public final Provider<VendorPurposeResolver> vendorRepositoryProvider;
    public final Provider<ConsentRepository> consentRepositoryProvider;
    public final Provider<ApiEventsRepository> apiEventsRepositoryProvider;
    public final Provider<ConnectivityReceiver> connectivityReceiverProvider;
    public final Provider<UiProvider> uiProvider;
    public final Provider<ConsentModel> purposesModelProvider;
    /** The TV purposes screens share one model: the list, its read-more and data-processing pages. */
    public final Provider<ConsentPurposesModel> consentPurposesModelProvider;
    public final Provider<VendorDetailViewModel> vendorDetailViewModelProvider;
    /** One vendors model and one disclosures model, shared by the vendors list and the sheets it opens. */
    public final Provider<VendorConsentModel> vendorConsentModelProvider;
    public final Provider<DisclosuresModel> disclosuresModelProvider;
    /** The TV vendors screens share one model: the list, the vendor's detail and its panels. */
    public final Provider<TvVendorsModel> vendorDetailModelProvider;
    public final Provider<UserInfoModel> userInfoModelProvider;

    public AppComponent(ModuleStub moduleStub, AndroidModule androidModule, SdkConfig sdkConfig, ConsentModule consentModule) {
        contextProvider = cast(new ContextProviderFactory(androidModule));
        parametersProvider = cast(new DidomiParametersProvider(sdkConfig));
        eventsRepositoryProvider = cast(new EventsRepositoryProvider(consentModule));
        sharedPreferencesProvider = cast(new SharedPreferencesFactory(androidModule));
        // contextProvider is passed as a value here, so it must be assigned above; the compiler
        // rejects reading a blank final field earlier.
        resourcesHelperProvider = single(new ResourcesHelperFactory(moduleStub, contextProvider));
        contextHelperProvider = single(cast(new SdkSettingsFactory(moduleStub, contextProvider, parametersProvider)));
        // The RemoteFilesHelper is made from the context only when that supplier is called, not
        // during construction.
        configurationRepositoryProvider = single(cast(new ConfigurationProvider(sdkConfig, contextProvider, contextHelperProvider,
                parametersProvider, () -> new RemoteFilesHelper(contextProvider.get()))));
        languagesHelperProvider = single(cast(new LanguagesHelperFactory(configurationRepositoryProvider, resourcesHelperProvider)));
        // Lambdas read other provider fields only when get() runs, so they do not depend on the
        // order of these assignments.
        vendorRepositoryProvider = single(() -> new VendorPurposeResolver(configurationRepositoryProvider.get(), languagesHelperProvider.get()));
        consentRepositoryProvider = single(() -> new ConsentRepository(sharedPreferencesProvider.get(), vendorRepositoryProvider.get()));
        apiEventsRepositoryProvider = single(ApiEventsRepository::new);
        connectivityReceiverProvider = single(new ConnectivityReceiverFactory(moduleStub, contextProvider));
        uiProvider = single(cast(new UiProviderFactory(new EmptyStub(), contextHelperProvider)));
        // Not wrapped in single(), so ModelFactory's get() runs on every call;
        // ConsentSelectionState.instance is read each time the supplier is called.
        purposesModelProvider = new ModelFactory(apiEventsRepositoryProvider, configurationRepositoryProvider,
                consentRepositoryProvider, contextHelperProvider, eventsRepositoryProvider, languagesHelperProvider,
                resourcesHelperProvider, () -> ConsentSelectionState.instance, uiProvider, vendorRepositoryProvider);
        // Cached: ConsentSelectionState.instance and every dependency are captured once, on the
        // first get().
        consentPurposesModelProvider = single(() -> new ConsentPurposesModel(apiEventsRepositoryProvider.get(),
                configurationRepositoryProvider.get(), consentRepositoryProvider.get(), contextHelperProvider.get(),
                eventsRepositoryProvider.get(), languagesHelperProvider.get(), resourcesHelperProvider.get(),
                ConsentSelectionState.instance, uiProvider.get(), vendorRepositoryProvider.get()));
        // No single(), so each get() goes to the factory.
        vendorDetailViewModelProvider = cast(new VendorDetailViewModelFactory(configurationRepositoryProvider, eventsRepositoryProvider, languagesHelperProvider));
        vendorConsentModelProvider = single(cast(new PresenterProvider(apiEventsRepositoryProvider, configurationRepositoryProvider,
                eventsRepositoryProvider, languagesHelperProvider, resourcesHelperProvider, cast(new ServiceProvider(new EmptyStub())), vendorRepositoryProvider)));
        disclosuresModelProvider = single(cast(new DisclosuresModelFactory(configurationRepositoryProvider,
                languagesHelperProvider, resourcesHelperProvider, vendorRepositoryProvider)));
        vendorDetailModelProvider = single(() -> new TvVendorsModel(apiEventsRepositoryProvider.get(),
                configurationRepositoryProvider.get(), consentRepositoryProvider.get(), eventsRepositoryProvider.get(),
                languagesHelperProvider.get(), resourcesHelperProvider.get(), ConsentSelectionState.instance,
                vendorRepositoryProvider.get()));
        // Built anew on each get(), reading Didomi.getInstance().userIdStore at that moment, so
        // that store must exist before the model is requested.
        userInfoModelProvider = () -> new UserInfoModel(configurationRepositoryProvider.get(), languagesHelperProvider.get(),
                Didomi.getInstance().userIdStore);
    }

    /**
     * Hands the SDK the parts it keeps: configuration, consent storage, languages, connectivity watch, UI provider.
     */
    public void inject(Didomi didomi) {
        // These single() providers build their object on first use, so the SDK and the view models
        // share the same instances.
        didomi.configurationRepository = configurationRepositoryProvider.get();
        didomi.sharedPreferences = sharedPreferencesProvider.get();
        didomi.consentRepository = consentRepositoryProvider.get();
        didomi.languagesHelper = languagesHelperProvider.get();
        didomi.connectivityReceiver = connectivityReceiverProvider.get();
        didomi.uiProvider = uiProvider.get();
        Context context = contextProvider.get();
        // context is taken once, here; each app identifier gets its own preferences file, didomi_
        // followed by the identifier, such as didomi_abc.
        didomi.userIdStoreFactory = appIdentifier -> new UserIdStore(context.getSharedPreferences("didomi_" + appIdentifier, Context.MODE_PRIVATE));
    }

    /**
     * A new view model per call, built over the shared singletons.
     */
    public ConsentNoticeViewModel consentNoticeViewModel() {
        return new ConsentNoticeViewModel(apiEventsRepositoryProvider.get(), configurationRepositoryProvider.get(),
                consentRepositoryProvider.get(), eventsRepositoryProvider.get(), languagesHelperProvider.get(),
                resourcesHelperProvider.get());
    }

    @SuppressWarnings("unchecked")
    private static <T> Provider<T> cast(Provider<?> provider) {
        // Unchecked, so a wrong type fails with ClassCastException where the value is used, not
        // here.
        return () -> (T) provider.get();
    }

    private static <T> Provider<T> single(Provider<T> provider) {
        return new Provider<T>() {
            private T instance;

            @Override
            public synchronized T get() {
                if (instance == null) {
                    instance = provider.get();
                }
                return instance;
            }
        };
    }
}
