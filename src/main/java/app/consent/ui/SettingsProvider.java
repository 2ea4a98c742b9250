/*
 * Injection provider that creates a new SettingsRepository(false, 1) on every get call.
 */
package app.consent.ui;

import java.util.Objects;

import javax.inject.Provider;

public final class SettingsProvider implements Provider {
    public final ViewHoldersModule dependency;

    public SettingsProvider(ViewHoldersModule viewHoldersModule) {
        this.dependency = viewHoldersModule;
    }

    @Override
    public Object get() {
        // A null module throws NullPointerException here, at get time, not at construction.
        Objects.requireNonNull(this.dependency);
        return new SettingsRepository(false, 1);
    }
}
