package app.consent.ui;

import android.content.SharedPreferences;

import i.a.a;

/**
 * Each get() builds a new UserIdStore from the provider's preferences, with no caching.
 */
public final class SharedPreferencesStorageFactory implements a {
    public final a<SharedPreferences> preferencesProvider;

    public SharedPreferencesStorageFactory(a<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        SharedPreferences preferences = this.preferencesProvider.get();
        return new UserIdStore(preferences);
    }
}
