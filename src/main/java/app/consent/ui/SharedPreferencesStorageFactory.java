/*
 * Provider that wraps the wrapped provider's SharedPreferences in a new UserIdStore on every get()
 * call; the raw Provider type makes get() return Object.
 */
package app.consent.ui;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class SharedPreferencesStorageFactory implements Provider {
    public final Provider<SharedPreferences> preferencesProvider;

    public SharedPreferencesStorageFactory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        SharedPreferences preferences = this.preferencesProvider.get();
        return new UserIdStore(preferences);
    }
}
