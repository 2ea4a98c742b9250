/*
 * Returns the default SharedPreferences for the AndroidModule's context. The lookup is repeated on
 * every get() call, and nothing is cached in this factory.
 */
package app.consent.ui;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class SharedPreferencesFactory implements Provider {
    public final AndroidModule module;

    public SharedPreferencesFactory(AndroidModule androidModule) {
        this.module = androidModule;
    }

    @Override
    public Object get() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.module.context);
        // Fails here if the platform returns null.
        Intrinsics.checkNotNullExpressionValue(preferences, "getDefaultSharedPreferences(context)");
        return preferences;
    }
}
