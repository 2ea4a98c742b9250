package app.consent.ui;

import app.consent.ui.api.ApiEventsRepository;
import app.consent.events.EventsRepository;
import h.a.a.vendors.VendorConsentModel;

public final class PresenterProvider implements i.a.a {
    public final i.a.a<ConfigurationRepository> configurationProvider;
    public final i.a.a<EventsRepository> dataProvider;
    public final i.a.a<ConsentSelectionState> eventBusProvider;
    public final i.a.a<LanguagesHelper> languagesProvider;
    public final i.a.a<ResourcesHelper> preferencesProvider;
    public final i.a.a<ApiEventsRepository> storageProvider;
    public final i.a.a<VendorPurposeResolver> viewModelProvider;

    public PresenterProvider(i.a.a<ApiEventsRepository> provider, i.a.a<ConfigurationRepository> provider2, i.a.a<EventsRepository> provider3, i.a.a<LanguagesHelper> provider4, i.a.a<ResourcesHelper> provider5, i.a.a<ConsentSelectionState> provider6, i.a.a<VendorPurposeResolver> provider7) {
        this.storageProvider = provider;
        this.configurationProvider = provider2;
        this.dataProvider = provider3;
        this.languagesProvider = provider4;
        this.preferencesProvider = provider5;
        this.eventBusProvider = provider6;
        this.viewModelProvider = provider7;
    }

    @Override
    public Object get() {
        // A new VendorConsentModel is built on every get(). Arguments go in the order the
        // constructor expects: API events, configuration, events, languages, resources, selection
        // state, resolver. The field names do not describe these types; go by the generic types.
        return new VendorConsentModel(
                this.storageProvider.get(),
                this.configurationProvider.get(),
                this.dataProvider.get(),
                this.languagesProvider.get(),
                this.preferencesProvider.get(),
                this.eventBusProvider.get(),
                this.viewModelProvider.get()
        );
    }
}
