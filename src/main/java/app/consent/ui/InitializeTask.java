/*
 * A Runnable that performs SDK start-up for a Didomi instance. It initializes the component graph,
 * injects the instance, starts language handling, registers a connectivity receiver, and loads
 * consent parameters. It then marks the instance ready and triggers a ReadyEvent. After that it
 * follows the device language and creates the user id store. Any exception is logged; if it
 * occurred before readiness, setUpFailed is set and an ErrorEvent is triggered.
 */
package app.consent.ui;

import android.app.Application;
import android.content.IntentFilter;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.Log;
import io.didomi.sdk.events.ErrorEvent;
import io.didomi.sdk.events.ReadyEvent;

import java.util.Objects;

public final class InitializeTask implements Runnable {
    public final Didomi didomi;
    public final Application application;
    public final DidomiInitializeParameters parameters;

    public InitializeTask(Didomi didomi, Application application, DidomiInitializeParameters parameters) {
        this.didomi = didomi;
        this.application = application;
        this.parameters = parameters;
    }

    @Override
    public final void run() {
        Didomi didomi = this.didomi;
        Application application = this.application;
        DidomiInitializeParameters parameters = this.parameters;
        String viewPurposes = Didomi.VIEW_PURPOSES;
        Objects.requireNonNull(didomi);
        try {
            // ComponentHolder.initialize must come before getComponent and inject.
            ComponentHolder.initialize(application.getApplicationContext(), didomi.eventsRepository, didomi.userAgentRepository, didomi.organizationUserRepository, parameters);
            ((AppComponent) ComponentHolder.getComponent()).inject(didomi);
            didomi.languagesHelper.start();
            // The receiver is registered on the application context for the connectivity-change
            // action.
            application.getApplicationContext().registerReceiver(didomi.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            TimeMeasure.INSTANCE.measure("SDK configuration loaded");
            // Consent parameters are loaded from the instance's shared preferences before the lock
            // block below, which writes the consent-required state back to those same preferences.
            didomi.consentRepository.initializeParameters(didomi.sharedPreferences);
            TimeMeasure.INSTANCE.measure("Consent parameters initialized");
            // setUpDone, the consent-required state and the ReadyEvent are all updated while holding initializationLock.
            synchronized (didomi.initializationLock) {
                didomi.setUpDone = true;
                // setUpDone is already true by the time isConsentRequired is called here.
                didomi.consentRepository.setConsentRequired(didomi.sharedPreferences, didomi.isConsentRequired());
                didomi.setReady(Boolean.TRUE);
                String languageCode = parameters.languageCode;
                // A language code in the parameters changes the selection only when it is present,
                // and it is applied before the ReadyEvent fires.
                if (languageCode != null) {
                    didomi.updateSelectedLanguage(languageCode);
                }
                didomi.eventsRepository.triggerEvent(new ReadyEvent());
            }
            TimeMeasure.INSTANCE.measure("SDK is ready!");
            // Failures from here on happen after setUpDone is true, so the catch logs them but triggers no
            // ErrorEvent.
            didomi.followDeviceLanguage(application);
            // The user id store is created from the app identifier in the loaded configuration,
            // and it is assigned only after the ReadyEvent has been triggered.
            String identifier = didomi.configurationRepository.getAppConfiguration().getApp().getIdentifier();
            didomi.userIdStore = didomi.userIdStoreFactory.create(identifier);
        } catch (Exception e) {
            Log.e("Unable to initialize the SDK", e);
            TimeMeasure.INSTANCE.measure("SDK encountered an error");
            // Errors are only reported while the SDK has not become ready
            if (!didomi.setUpDone) {
                synchronized (didomi.initializationLock) {
                    // setUpFailed is set under the same lock as setUpDone, before the ErrorEvent is triggered.
                    didomi.setUpFailed = true;
                    didomi.eventsRepository.triggerEvent(new ErrorEvent(e.getMessage()));
                }
            }
        }
    }
}
