package app.consent.ui;

import i.a.a;

import java.util.Objects;

public final class DependencyProvider implements a {
    public final AndroidModule repository;

    public DependencyProvider(AndroidModule androidModule) {
        this.repository = androidModule;
    }

    /**
     * Every call builds a new LocaleChangeReceiver. It throws NullPointerException when
     * constructed with a null module.
     */
    @Override
    public Object get() {
        AndroidModule androidModule = this.repository;
        Objects.requireNonNull(androidModule);
        return new LocaleChangeReceiver(androidModule.context);
    }
}
