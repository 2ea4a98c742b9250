// Stand-in for the consent SDK's entry point (io.didomi.sdk is not served by any registry). It keeps the SDK's
// state, starts the project's InitializeTask on a background thread and hands the notice and the preferences to the
// project's UiProvider. The short field names are those that InitializeTask and the screens read.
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
    public final EventsRepository b = new EventsRepository();
    public final UserAgentRepository d = new UserAgentRepository();
    public final OrganizationUserRepository c_3 = new OrganizationUserRepository();
    /** Guards v, w and the ready event. */
    public final Object a_8 = new Object();
    /** Set up (v) or failed before that (w). */
    public volatile boolean v;
    public volatile boolean w;

    // Set by AppComponent.inject
    public ConfigurationRepository g;
    public ConsentRepository o;
    public SharedPreferences m;
    public LanguagesHelper r;
    public ConnectivityReceiver h_3;
    public UiProvider q;
    public UserIdStoreFactory j_3;
    public UserIdStore e;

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
    public void c(Boolean ready) {
        this.ready = ready;
    }

    /** Once ready: the selected language follows the device's. */
    public void a(Application application) {
        localeChangeReceiver = new LocaleChangeReceiver(application);
    }

    /**
     * The consent rules apply everywhere when the configuration says so, else in the vendor list's countries.
     */
    public boolean isConsentRequired() {
        return g.getAppConfiguration().getApp().isGdprAppliesGlobally()
                || g.getVendorList().getGdprCountryCodes().contains(Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH));
    }

    public void updateSelectedLanguage(String languageCode) {
        r.updateSelectedLanguage(languageCode);
    }

    public void addEventListener(EventListener listener) {
        b.listeners.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        b.listeners.remove(listener);
    }

    public UserStatus getUserStatus() throws DidomiNotReadyException {
        checkReady();
        return new UserStatus(o.getEnabledPurposeIds(), o.getEnabledVendorIds());
    }

    public boolean isUserStatusPartial() throws DidomiNotReadyException {
        checkReady();
        return o.isUserStatusPartial();
    }

    /**
     * True when the consent rules apply and the user has not chosen for everything the configuration asks about.
     */
    public boolean shouldConsentBeCollected() throws DidomiNotReadyException {
        checkReady();
        return isConsentRequired() && o.isUserStatusPartial();
    }

    public void showNotice(FragmentActivity activity) throws DidomiNotReadyException {
        if (shouldConsentBeCollected()) {
            forceShowNotice(activity);
        }
    }

    public void forceShowNotice(FragmentActivity activity) throws DidomiNotReadyException {
        checkReady();
        b.triggerEvent(new ShowNoticeEvent());
        q.showDialog(activity, g.getAppConfiguration());
    }

    /**
     * Hides a shown notice; its listeners hear of it.
     */
    public void hideNotice() {
        if (q != null && q.isVisible()) {
            q.reset();
            b.triggerEvent(new HideNoticeEvent());
        }
    }

    public void showPreferences(FragmentActivity activity) throws DidomiNotReadyException {
        showPreferences(activity, VIEW_PURPOSES);
    }

    public void showPreferences(FragmentActivity activity, String view) throws DidomiNotReadyException {
        checkReady();
        b.triggerEvent(new ShowPreferencesEvent());
        q.setConsent(activity, VIEW_VENDORS.equals(view));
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
