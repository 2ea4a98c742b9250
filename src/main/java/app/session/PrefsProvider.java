/*
 * Lazy initializer that opens the private "PERSISTENT_VARS" preferences file from
 * RadarApp.instance. That instance must already be set when PersistentVars first reads its prefs.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridemex.radarbot.RadarApp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrefsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
    public static final PrefsProvider INSTANCE = new PrefsProvider();

    public PrefsProvider() {
        super(0);
    }

    @Override
    public final SharedPreferences invoke() {
        return RadarApp.instance.getSharedPreferences("PERSISTENT_VARS", Context.MODE_PRIVATE);
    }
}
