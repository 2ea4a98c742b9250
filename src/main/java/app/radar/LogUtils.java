/*
 * Sends exceptions and diagnostic values to Firebase Crashlytics, optionally echoing stack traces
 * to the app Logger. logSettingsException first writes the distance, volume and speed-limit option
 * arrays from AppSettings through Logger. When a SettingsFragment instance exists, it also writes
 * that fragment's three list preferences. It then hands the exception to recordException. The
 * describe helpers render those arrays and preferences as single-line strings.
 */
package app.radar;

import android.util.Log;

import androidx.preference.ListPreference;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.logging.Logger;
import app.util.StringBuilders;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Helpers that report exceptions and key/value pairs through FirebaseCrashlytics, and that format
 * settings arrays for those reports.
 */
public class LogUtils
{
    public static final String TAG;
    public static DateFormat dateFormat;

    static
    {
        TAG = "x2";
        // The pattern ends in a space, which becomes part of every formatted date.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss ", Locale.ENGLISH);
    }

    /**
     * Writes the stack trace at priority 6 only when debug logging and Logger.enabled are both on.
     * A null exception is not recorded, only warned about. The Crashlytics log still receives the
     * text "null" in that case, because String.valueOf turns a null message into that string. A
     * non-null exception without a message logs "null" too.
     */
    public static void recordException(Exception exception)
    {
        if (DebugFlags.debugLogging)
        {
            String tag = TAG;
            boolean enabled = Logger.enabled;
            String stackTrace = Log.getStackTraceString(exception);
            if (Logger.enabled)
                Logger.log(6, tag, stackTrace);
        }
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        if (exception == null)
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.");
        else
        {
            crashlytics.recordException(exception);
        }
        FirebaseCrashlytics logCrashlytics = FirebaseCrashlytics.getInstance();
        String message = exception == null ? null : exception.getMessage();
        logCrashlytics.log(String.valueOf(message));
    }

    public static void logBoolean(String key, boolean value)
    {
        FirebaseCrashlytics.getInstance().setCustomKey(key, Boolean.toString(value));
    }

    public static void logInt(String key, int value)
    {
        FirebaseCrashlytics.getInstance().setCustomKey(key, Integer.toString(value));
    }

    public static void logString(String key, String value)
    {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    public static void logSettingsException(Exception exception)
    {
        Logger.log("SettingsException", describeIntArray("AppSettings.Distancias_Aviso_Inicial", AppSettings.distanceOptions));
        Logger.log("SettingsException", describeIntArray("AppSettings.Distancias_Aviso_Final", AppSettings.volumeOptions));
        Logger.log("SettingsException", describeIntArray("AppSettings.UserSpeedLimit", AppSettings.speedLimitValues));

        SettingsFragment settingsFragment = SettingsFragment.instance;
        // The preferences can only be read while a settings screen instance is set, so they are
        // skipped otherwise.
        if (settingsFragment != null)
        {
            Logger.log("SettingsException", describeListPreference("SettingsFragment.DistAvisoInicial", settingsFragment.distWarningInitialPreference));
            Logger.log("SettingsException", describeListPreference("SettingsFragment.DistAvisoPermanente", settingsFragment.distWarningPermanentPreference));
            Logger.log("SettingsException", describeListPreference("SettingsFragment.UserSpeedLimit", settingsFragment.userSpeedLimitPreference));
        }

        recordException(exception);
    }

    /**
     * Appends the current value and then each value:entry pair in index order, padding the shorter
     * array with null. E.g. value "1", values {"1"} and entries {"Low","High"} append " = 1 ->
     * [1:Low, null:High]" after the name. A null preference yields " = null", and when both arrays
     * are null the brackets hold just null.
     */
    public static String describeListPreference(String name, ListPreference preference)
    {
        StringBuilder builder = StringBuilders.create(name);
        if (preference == null) {
            builder.append(" = null");
            return builder.toString();
        }

        builder.append(String.format(" = %s -> [", new Object[] { preference.getValue() }));

        CharSequence[] entries = preference.getEntries();
        CharSequence[] entryValues = preference.getEntryValues();
        if ((entries == null) && (entryValues == null))
            builder.append("null");
        else
        {
            int entryCount;
            if (entries == null)
                entryCount = 0;
            else
                entryCount = entries.length;

            int valueCount;
            if (entryValues == null)
                valueCount = 0;
            else
                valueCount = entryValues.length;

            // Looping to the longer length keeps items that have no partner instead of dropping
            // them.
            int max = Math.max(entryCount, valueCount);

            int i = 0;
            while (i < max)
            {
                if (i < valueCount)
                    builder.append(entryValues[i]);
                else
                    builder.append("null");
                builder.append(':');
                if (i < entryCount)
                    builder.append(entries[i]);
                else
                    builder.append("null");

                if (i < max - 1)
                {
                    builder.append(", ");
                }
                i++;
            }
        }

        builder.append(']');

        return builder.toString();
    }

    /**
     * After the prefix built from the name and " = ", {1, 2} renders as "[1, 2]", an empty array
     * as "[]" and null as "null".
     */
    public static String describeIntArray(String name, int[] values)
    {
        StringBuilder builder = StringBuilders.create(name, " = ");

        if (values == null)
        {
            builder.append("null");
        }
        else
        {
            builder.append('[');
            int i = 0;
            while (i < values.length)
            {
                builder.append(values[i]);
                if (i < values.length - 1)
                {
                    builder.append(", ");
                }
                i++;
            }
            builder.append(']');
        }

        return builder.toString();
    }
}
