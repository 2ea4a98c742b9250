/*
 * Stores named boolean flags in a private SharedPreferences file that is opened lazily, on first
 * use, through PrefsProvider. The static methods delegate to a single helper instance. Its methods
 * all reach the preferences through the shared lazy value, so the file is opened once per process.
 * Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package app.session;

import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PersistentVars {
    /**
     * LazyKt.lazy with no mode is synchronized, so concurrent first callers get the same
     * preferences object.
     */
    public static final Lazy<SharedPreferences> prefs = LazyKt.lazy(PrefsProvider.INSTANCE);
    public static final PersistentVarsHelper helper = new PersistentVarsHelper(null);

    public static final class PersistentVarsHelper {
        /**
         * Removing a name that was never set leaves the file unchanged.
         */
        public final void deleteVar(String name) {
            SharedPreferences.Editor editor = PersistentVars.helper.getPrefs().edit();
            editor.remove(name);
            editor.apply();
        }

        public final SharedPreferences getPrefs() {
            return PersistentVars.prefs.getValue();
        }

        /**
         * Runs action and returns true only the first time for varName. The flag is written before action
         * runs, so if action throws, it is not retried. apply() updates the in-memory value at once, so
         * a second call already sees true.
         */
        public final boolean runOnce(String varName, Runnable action) {
            if (PersistentVars.helper.getPrefs().getBoolean(varName, false)) {
                return false;
            }
            SharedPreferences.Editor editor = PersistentVars.helper.getPrefs().edit();
            editor.putBoolean(varName, true);
            editor.apply();
            action.run();
            return true;
        }

        /**
         * Overwrites any earlier value. Read it back through getPrefs().getBoolean(name, default).
         */
        public final void setVar(String name, boolean value) {
            SharedPreferences.Editor editor = PersistentVars.helper.getPrefs().edit();
            editor.putBoolean(name, value);
            editor.apply();
        }

        private PersistentVarsHelper() {
        }

        public PersistentVarsHelper(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final void deleteVar(String name) {
        helper.deleteVar(name);
    }

    public static final SharedPreferences getPrefs() {
        return helper.getPrefs();
    }

    public static final boolean runOnce(String varName, Runnable action) {
        return helper.runOnce(varName, action);
    }

    public static final void setVar(String name, boolean value) {
        helper.setVar(name, value);
    }
}
