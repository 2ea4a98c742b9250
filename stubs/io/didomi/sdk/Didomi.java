// Stand-in for the consent SDK's entry point (io.didomi.sdk is not served by any registry). It keeps the SDK's
// state, starts the project's InitializeTask on a background thread and hands the notice and the preferences to the
// project's UiProvider. Its public fields are those that InitializeTask and the screens read.
package io.didomi.sdk;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import app.consent.events.EventsRepository;
import app.consent.ui.ConfigurationRepository;
import app.consent.ui.ConnectivityReceiver;
import app.consent.ui.ConsentRepository;
import app.consent.ui.InitializeTask;
import app.consent.ui.LanguagesHelper;
import app.consent.ui.LocaleChangeReceiver;
import app.consent.ui.OrganizationUserRepository;
import app.consent.ui.UiProvider;
import app.consent.ui.UserIdStore;
import app.consent.ui.useragent.UserAgentRepository;

import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.events.ShowPreferencesEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.models.UserStatus;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Didomi {
    public static final String VIEW_PURPOSES = "purposes";
    public static final String VIEW_VENDORS = "vendors";

    private static Didomi instance;

    /** Builds the user id store of the app named by the configuration. */
    public interface UserIdStoreFactory {
        UserIdStore create(String appIdentifier);
    }

    // Made with the SDK, handed to the component
    public final EventsRepository eventsRepository = new EventsRepository();
    public final UserAgentRepository userAgentRepository = new UserAgentRepository();
    public final OrganizationUserRepository organizationUserRepository = new OrganizationUserRepository();
    /** Guards setUpDone, setUpFailed and the ready event. */
    public final Object initializationLock = new Object();
    /** Set up (setUpDone) or failed before that (setUpFailed). */
    public volatile boolean setUpDone;
    public volatile boolean setUpFailed;

    // Set by AppComponent.inject
    public ConfigurationRepository configurationRepository;
    public ConsentRepository consentRepository;
    public SharedPreferences sharedPreferences;
    public LanguagesHelper languagesHelper;
    public ConnectivityReceiver connectivityReceiver;
    public UiProvider uiProvider;
    public UserIdStoreFactory userIdStoreFactory;
    public UserIdStore userIdStore;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Application application;
    private LocaleChangeReceiver localeChangeReceiver;
    private volatile boolean initialized;
    private volatile boolean ready;

    public static synchronized Didomi getInstance() {
        if (instance == null) {
            instance = new Didomi();
        }
        return instance;
    }

    /**
     * Starts the SDK once: InitializeTask runs on a background thread and ends with a ReadyEvent or an ErrorEvent.
     */
    public synchronized void initialize(Application application, DidomiInitializeParameters parameters) {
        if (initialized) {
            Log.i("Didomi SDK is already initialized");
            return;
        }
        initialized = true;
        this.application = application;
        executor.execute(new InitializeTask(this, application, parameters));
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isReady() {
        return ready;
    }

    /** Ready state that the public calls check. */
    public void setReady(Boolean ready) {
        this.ready = ready;
    }

    /** Once ready: the selected language follows the device's. */
    public void followDeviceLanguage(Application application) {
        localeChangeReceiver = new LocaleChangeReceiver(application);
    }

    /**
     * The consent rules apply everywhere when the configuration says so, else in the vendor list's countries.
     */
    public boolean isConsentRequired() {
        return configurationRepository.getAppConfiguration().getApp().isGdprAppliesGlobally()
                || configurationRepository.getVendorList().getGdprCountryCodes().contains(Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH));
    }

    public void updateSelectedLanguage(String languageCode) {
        languagesHelper.updateSelectedLanguage(languageCode);
    }

    public void addEventListener(EventListener listener) {
        eventsRepository.listeners.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        eventsRepository.listeners.remove(listener);
    }

    public UserStatus getUserStatus() throws DidomiNotReadyException {
        checkReady();
        return new UserStatus(consentRepository.getEnabledPurposeIds(), consentRepository.getEnabledVendorIds());
    }

    public boolean isUserStatusPartial() throws DidomiNotReadyException {
        checkReady();
        return consentRepository.isUserStatusPartial();
    }

    /**
     * True when the consent rules apply and the user has not chosen for everything the configuration asks about.
     */
    public boolean shouldConsentBeCollected() throws DidomiNotReadyException {
        checkReady();
        return isConsentRequired() && consentRepository.isUserStatusPartial();
    }

    public void showNotice(FragmentActivity activity) throws DidomiNotReadyException {
        if (shouldConsentBeCollected()) {
            forceShowNotice(activity);
        }
    }

    public void forceShowNotice(FragmentActivity activity) throws DidomiNotReadyException {
        checkReady();
        eventsRepository.triggerEvent(new ShowNoticeEvent());
        uiProvider.showDialog(activity, configurationRepository.getAppConfiguration());
    }

    /**
     * Hides a shown notice; its listeners hear of it.
     */
    public void hideNotice() {
        if (uiProvider != null && uiProvider.isVisible()) {
            uiProvider.reset();
            eventsRepository.triggerEvent(new HideNoticeEvent());
        }
    }

    public void showPreferences(FragmentActivity activity) throws DidomiNotReadyException {
        showPreferences(activity, VIEW_PURPOSES);
    }

    public void showPreferences(FragmentActivity activity, String view) throws DidomiNotReadyException {
        checkReady();
        eventsRepository.triggerEvent(new ShowPreferencesEvent());
        uiProvider.setConsent(activity, VIEW_VENDORS.equals(view));
    }

    /**
     * The app's logo for the consent screens: its drawable "didomi_logo", or 0 when it has none.
     */
    public int getLogoResourceId() {
        return application.getResources().getIdentifier("didomi_logo", "drawable", application.getPackageName());
    }

    private void checkReady() throws DidomiNotReadyException {
        if (!ready) {
            throw new DidomiNotReadyException();
        }
    }
}
