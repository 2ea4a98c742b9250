/*
 * Provider that builds a new LocaleChangeReceiver from the Android module's context on every
 * get(); a null module makes get() throw NullPointerException.
 */
package app.consent.ui;

import java.util.Objects;

import javax.inject.Provider;

public final class LocaleChangeReceiverFactory implements Provider {
    public final AndroidModule module;

    public LocaleChangeReceiverFactory(AndroidModule androidModule) {
        this.module = androidModule;
    }

    @Override
    public Object get() {
        AndroidModule androidModule = this.module;
        Objects.requireNonNull(androidModule);
        return new LocaleChangeReceiver(androidModule.context);
    }
}
