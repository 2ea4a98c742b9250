package app.consent.ui;

import android.app.Application;
import android.content.IntentFilter;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.Log;
import io.didomi.sdk.events.ErrorEvent;
import io.didomi.sdk.events.ReadyEvent;

import java.util.Objects;

/**
 * Runs SDK startup: builds the component, injects didomi, loads consent parameters, then marks the
 * SDK ready.
 */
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
            ComponentHolder.initialize(application.getApplicationContext(), didomi.b, didomi.d, didomi.c_3, parameters);
            ((AppComponent) ComponentHolder.getComponent()).inject(didomi);
            didomi.r.start();
            application.getApplicationContext().registerReceiver(didomi.h_3, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            TimeMeasure.INSTANCE.measure("SDK configuration loaded");
            didomi.o.initializeParameters(didomi.m);
            TimeMeasure.INSTANCE.measure("Consent parameters initialized");
            // v, the consent-required state and the ReadyEvent are all updated while holding a_8.
            synchronized (didomi.a_8) {
                didomi.v = true;
                didomi.o.setConsentRequired(didomi.m, didomi.isConsentRequired());
                didomi.c(Boolean.TRUE);
                String languageCode = parameters.languageCode;
                if (languageCode != null) {
                    didomi.updateSelectedLanguage(languageCode);
                }
                didomi.b.triggerEvent(new ReadyEvent());
            }
            TimeMeasure.INSTANCE.measure("SDK is ready!");
            // Failures from here on happen after v is true, so the catch logs them but triggers no
            // ErrorEvent.
            didomi.a(application);
            String identifier = didomi.g.getAppConfiguration().getApp().getIdentifier();
            didomi.e = didomi.j_3.create(identifier);
        } catch (Exception e) {
            Log.e("Unable to initialize the SDK", e);
            TimeMeasure.INSTANCE.measure("SDK encountered an error");
            // Errors are only reported while the SDK has not become ready
            if (!didomi.v) {
                synchronized (didomi.a_8) {
                    // w is set under the same lock as v, before the ErrorEvent is triggered.
                    didomi.w = true;
                    didomi.b.triggerEvent(new ErrorEvent(e.getMessage()));
                }
            }
        }
    }
}
