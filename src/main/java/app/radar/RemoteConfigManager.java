/*
 * Lazily created singleton around Firebase Remote Config, with typed getters that cache each key
 * on first read. Nested helpers build on it: GoProConfig parses a JSON config key, and
 * createDialog picks a dialog class from a style key. AppUtils also holds unrelated static
 * utilities: feedback for failed server calls, a camera SQLite lookup, analytics logging to
 * Firebase and AppsFlyer, offer dialogs and small string helpers.
 */
package app.radar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarwarner_lite.R;

import app.network.ApiResponse;
import app.db.CameraCursorWrapper;
import app.logging.Logger;
import app.billing.purchase.BillingManager;
import app.radar.camera.CameraEntry;
import f.k.a.gopro.dialog.GoProIconsDialog;
import f.k.a.gopro.dialog.GoProListDialog;
import f.k.a.gopro.dialog.UpgradePromoDialog;
import app.radaredit.SupportEmailClickListener;
import dialog.listeners.AlertDialog;
import app.widget.Toaster;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager {

    /**
     * Tag under which the first read of each key is logged when DebugFlags.debugLogging is on.
     */
    public static final String LOG_TAG = "j4";

    /**
     * The RemoteConfigManager instance.
     */
    public static RemoteConfigManager instance;

    /**
     * The Firebase RemoteConfig instance.
     */
    public final FirebaseRemoteConfig firebaseConfig;

    /**
     * A cache with all the values.
     */
    public Map<String, Object> valueCache = new HashMap<>();

    /**
     * Gets the only instance of RemoteConfigManager.
     *
     * @return RemoteConfigManager instance.
     */
    public static RemoteConfigManager getInstance() {
        // Double-checked creation: the first caller builds the instance, and with it the Firebase
        // defaults and fetch, inside the class lock; later calls return the same object.
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Defaults from remote_config_defaults are set before any fetch. fetchAndActivate runs
     * asynchronously, so a getter called before it completes reads a default, and because of
     * valueCache it keeps returning that default.
     */
    public RemoteConfigManager() {
        firebaseConfig = FirebaseRemoteConfig.getInstance();
        // Set default values from resources
        firebaseConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Do initial fetch and activate
        firebaseConfig.fetchAndActivate().addOnCompleteListener(task -> {
            // Values are read on demand through the getters
        });
    }

    //********************************************************************************************//
    // region App specific properties
    //********************************************************************************************//

    public static boolean willChurn() {
        // Read through the cache, so the answer is fixed after the first call.
        return RemoteConfigManager.getInstance().getBoolean("will_churn");
    }

    /**
     * Parallel arrays: textIds[i] and titleIds[i] form one invite mail, giving three pairs.
     */
    public static final class InviteMailIds {
        public static final int[] textIds  = { R.string.mail_text_1, R.string.mail_text_2, R.string.mail_text_3 };
        public static final int[] titleIds    = { R.string.mail_title_1, R.string.mail_title_2, R.string.mail_title_3 };
    }

    public static final class GoProConfig {

        /**
         * Parsed once from the gopro_config string. It stays null while parsing fails, so the next
         * getConfig call tries again.
         */
        public static JSONObject configJson;

        public static JSONObject getConfig() {
            if (configJson == null) {
                try {
                    configJson = new JSONObject(getInstance().getString("gopro_config"));
                } catch (JSONException ignore) {
                    LogUtils.recordException(ignore);
                }
            }
            return configJson;
        }

        public static int getColor(String key) {
            // A missing key gives optString's empty string. Color.parseColor accepts forms such as
            // "#FF8800" and throws IllegalArgumentException for anything it does not recognise.
            String colorCode = getConfig().optString(key);
            return Color.parseColor(colorCode);
        }
    }

    // endregion

    //********************************************************************************************//
    // region Get values
    //********************************************************************************************//

    /**
     * Gets a value as a Boolean for a given key.
     *
     * @param key The key to read.
     * @return The value in boolean.
     */
    public boolean getBoolean(String key) {
        // Each key is fetched from Firebase once, then served from valueCache for the life of this
        // instance; this class never clears the cache, so later activations are not seen. Reading
        // one key through two different typed getters throws ClassCastException, because the
        // cached object keeps the first type.
        Boolean value = (Boolean) valueCache.get(key);
        if (value == null) {
            value = firebaseConfig.getBoolean(key);
            valueCache.put(key, value);

            if (DebugFlags.debugLogging) {
                Logger.log(LOG_TAG, key + "=" + value);
            }
        }
        return value;
    }

    /**
     * Gets a value as a Double for a given key.
     *
     * @param key The key to read.
     * @return The value in double.
     */
    public double getDouble(String key) {
        // Same caching rule as getBoolean; the cached Double is unboxed on return.
        Double value = (Double) valueCache.get(key);
        if (value == null) {
            value = firebaseConfig.getDouble(key);
            valueCache.put(key, value);

            if (DebugFlags.debugLogging) {
                Logger.log(LOG_TAG, key + "=" + value);
            }
        }
        return value;
    }

    /**
     * Gets a value as a Long for a given key.
     *
     * @param key The key to read.
     * @return The value in long.
     */
    public long getLong(String key) {
        Long value = (Long) valueCache.get(key);
        if (value == null) {
            value = firebaseConfig.getLong(key);
            valueCache.put(key, value);

            if (DebugFlags.debugLogging) {
                Logger.log(LOG_TAG, key + "=" + value);
            }
        }
        return value;
    }

    /**
     * Gets a value as a String for a given key.
     *
     * @param key The key to read.
     * @return The value in String.
     */
    public String getString(String key) {
        // Firebase returns an empty string rather than null for an unknown key, so that empty
        // string is cached like any other value.
        String value = (String) valueCache.get(key);
        if (value == null) {
            value = firebaseConfig.getString(key);
            valueCache.put(key, value);

            if (DebugFlags.debugLogging) {
                Logger.log(LOG_TAG, key + "=" + value);
            }
        }
        return value;
    }

    /**
     * Gets a long array for a given key.
     *
     * @param key    The key to read.
     * @return The value in long array.
     */
    public static long[] getLongArray(String key) {
        // Splits on commas with any surrounding whitespace, so "5, 10 ,20" gives {5, 10, 20}. An
        // empty or non-numeric entry makes Long.parseLong throw NumberFormatException.
        String[] strValues = getInstance().getString(key).split("\\s*,\\s*");
        long[] longValues = null;
        if (strValues != null) {
            longValues = new long[strValues.length];
            int i = longValues.length;
            // Fills the array from the last index down; the result still keeps the order of the
            // string.
            while (--i >= 0) {
                longValues[i] = Long.parseLong(strValues[i]);
            }
        }
        return longValues;
    }

    // endregion

    //********************************************************************************************//
    // region Static query utils
    //********************************************************************************************//

    public static final class AppUtils {

        public static void showBlockedAlert(Context context, int message, final JSONObject data, final ApiResponse err) {
            // Choosing the feedback: with no data, a server-error toast on red is shown whatever
            // err holds. Err code 4 gives a red alert_error_near toast, codes 5 and 6 open dialogs
            // and set resID to 0 so no toast follows, and any other code gives a red service_error
            // toast. With data and no err, message is toasted on the default background.
            int resID     = message;
            int bkgResID  = 0;
            if (data == null) { // Error from server
                resID = R.string.service_error;
                bkgResID = R.drawable.toast_background_red;
            } else if (err != null) {
                switch (err.code) {
                    case 4: resID = R.string.alert_error_near; break;
                    case 5: // Blocked account
                        resID = 0;
                        AlertDialog.AlertDialogBuilder builder;
                        // The dialog is built on BaseActivity's current activity, not on context;
                        // context is used only by the support-mail listener.
                        builder = new AlertDialog.AlertDialogBuilder(BaseActivity.getActivity());
                        builder.setIcon(R.drawable.i_usuario_baneado);
                        builder.setTitle   (R.string.blocked_account);
                        builder.setMessage (R.string.blocked_account_desc);
                        builder.setButton(DialogInterface.BUTTON_POSITIVE, R.string.contact_radarbot, new SupportEmailClickListener(context));
                        builder.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.cancel, null);
                        AlertDialog dialog = new AlertDialog(builder);
                        // In the full version the dialog is also passed to AppConfig.showDialog
                        // before it is shown; the lite build only shows it.
                        if (RadarApp.fullVersion) {
                            AppConfig.showDialog(dialog);
                        }
                        dialog.show();
                        break;
                    case 6: // Sending alerts is locked
                        resID = 0;
                        AlertDialog.AlertDialogBuilder builderLock = new AlertDialog.AlertDialogBuilder(BaseActivity.getActivity());
                        builderLock.setTitle(R.string.send_alert_lock_title);
                        builderLock.setMessage(R.string.send_alert_lock_text);
                        builderLock.setButton(DialogInterface.BUTTON_POSITIVE, R.string.ok, null);
                        builderLock.show();
                        break;
                    default: resID = R.string.service_error; break;
                }
                // Set for every err case, but it only has an effect when a toast follows.
                bkgResID = R.drawable.toast_background_red;
            }

            // A resID of 0 means either that a dialog was shown, or that the caller passed 0 with
            // data and no err; in both cases nothing is toasted.
            if (resID != 0) {
                Toaster msg = Toaster.makeText(context, context.getString(resID), Toast.LENGTH_LONG);
                if (bkgResID != 0) {
                    msg.setBackground(bkgResID);
                }
                msg.toast.show();
            }
        }

        public static boolean giveGift(Context context, String flagName) {
            // Logging happens only when enableFeature returns true. The event name is "get_" plus
            // the flag, so "x" gives "get_x", and it is sent with flags 3 to both Firebase and
            // AppsFlyer.
            boolean gifted = AppFeatures.enableFeature(context, flagName);
            if (gifted) {
                Logger.log("FCM", "giveGift: " + flagName);
                logEventTo(context, "get_" + flagName, null, 3);
            }
            return gifted;
        }

        /** The cameras' database; the copy the app ships is put there on first use. */
        public static String getCameraDatabasePath() {
            // AppConfig.dataDir is joined without a separator, so it must already end in one.
            File file = new File(AppConfig.dataDir + "road_cameras_v2.db");
            if (!file.exists()) {
                // If the copy from assets fails, the error is only logged and the path is still
                // returned, so callers must cope with a database that will not open.
                file.getParentFile().mkdirs();
                try (InputStream in = RadarApp.getAppContext().getAssets().open("road_cameras_v2.db")) {
                    Files.copy(in, file.toPath());
                } catch (IOException e) {
                    Logger.log("RemoteConfigManager", "camera database: " + e);
                }
            }
            return file.getPath();
        }

        public static List<CameraEntry> queryRoadCameras(String state, String road) {
            List<CameraEntry> list = new ArrayList<>();

            String databasePath = AppUtils.getCameraDatabasePath();
            CameraCursorWrapper cursor = null;
            SQLiteDatabase sql = null;
            try {
                // Flag 0 is SQLiteDatabase.OPEN_READWRITE. Any failure to open leaves sql null,
                // and the method then returns an empty list.
                sql = SQLiteDatabase.openDatabase(databasePath, null, 0);
            } catch (Exception ignore) {}

            if (sql != null) {
                try {
                    String query = "SELECT State, Road, Name, URL, Lat, Lon FROM Cameras";
                    List<String> queryArgs = new ArrayList<>();
                    // Filters are bound as arguments, never spliced into the SQL. State "CA" and
                    // road "I-5" give "... WHERE State==? AND Road==?" with args {CA, I-5}; with
                    // both null, every row is selected.
                    if (state != null || road != null) {
                        query += " WHERE ";
                        if (state != null) {
                            query += "State==?";
                            queryArgs.add(state);
                        }
                        if (road != null) {
                            if (state != null) {
                                query += " AND ";
                            }
                            query += "Road==?";
                            queryArgs.add(road);
                        }
                    }

                    Cursor rawCursor = sql.rawQuery(query, queryArgs.toArray(new String[0]));
                    if (rawCursor != null) {
                        cursor = new CameraCursorWrapper(rawCursor);
                    }
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            CameraEntry entry = new CameraEntry();
                            // Column indexes follow the SELECT order: 0 State, 1 Road, 2 Name, 3
                            // URL, 4 Lat, 5 Lon.
                            entry.state = cursor.getString(0);
                            entry.road = cursor.getString(1);
                            entry.name = cursor.getString(2);
                            entry.url  = cursor.getString(3);
                            // Lat and Lon are read from the wrapper's underlying cursor and fall
                            // back to 0.0 when it is null.
                            Cursor latCursor = cursor.cursor;
                            entry.lat  = latCursor != null ? latCursor.getDouble(4) : 0.0;
                            Cursor lonCursor = cursor.cursor;
                            entry.lon  = lonCursor != null ? lonCursor.getDouble(5) : 0.0;
                            list.add(entry);
                        }
                        cursor.close();
                    }
                } finally {
                    // The finally block closes the database even when the query throws.
                    sql.close();
                }
            }

            return list;
        }

        /**
         * Checks if the field is set and throw if not.
         *
         * @param value     The value to be checked.
         * @param missing   The class to be used to throw the exception.
         * @param <T>       Type of the value and class.
         * @throws IllegalStateException if value is not set.
         */
        public static <T> void checkSet(T value, Class<T> missing) {
            // The message uses the canonical class name, so checkSet(null, String.class) throws
            // "java.lang.String must be set".
            if (value == null) {
                throw new IllegalStateException(missing.getCanonicalName() + " must be set");
            }
        }

        public static SharedPreferences getFcmPrefs(Context ctx) {
            // A private preference file under the name FCM_PREFS, shared by every caller.
            return ctx.getSharedPreferences("FCM_PREFS", Context.MODE_PRIVATE);
        }

        /**
         * Returns whether the Google Play Services are available or not.
         * @return {@code true} if the Google Play Services are enabled.
         */
        public static boolean isPlayServicesAvailable(Context ctx) {
            GoogleApiAvailability gooApi = GoogleApiAvailability.getInstance();
            // 0 is ConnectionResult.SUCCESS; any other status, including an update being required,
            // counts as unavailable.
            return gooApi.isGooglePlayServicesAvailable(ctx) == 0;
        }

        /**
         * Creates the upgrade dialog for the style set in remote config.
         */
        public static Dialog createDialog(Context context, BillingManager billingManager) {
            // An empty or unknown style falls through to UpgradePromoDialog.
            String dialogStyle = RemoteConfigManager.getInstance().getString("gopro_dialog_style");
            switch (dialogStyle) {
                case "gopro_dialog_list":  return new GoProListDialog(context, billingManager);
                case "gopro_dialog_icons": return new GoProIconsDialog(context, billingManager);
                default: return new UpgradePromoDialog(context, billingManager);
            }
        }

        /** Shows a one-time offer: its title and message, and a button that buys its product. */
        public static void showOffer(Context context, JSONObject offer) {
            if (offer == null) {
                return;
            }
            AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(context);
            // A missing title or message shows as empty text. A missing sku falls back to
            // sku_pro_upgrade, and the purchase runs on BaseActivity's current activity with the
            // source "offer".
            builder.setTitleText(offer.optString("title"));
            builder.setMessageText(offer.optString("message"));
            builder.setButton(DialogInterface.BUTTON_POSITIVE, R.string.update_to_pro, (dialog, which) ->
                    AppConfig.purchase(BaseActivity.getActivity(), offer.optString("sku", context.getString(R.string.sku_pro_upgrade)), "offer"));
            builder.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.cancel, null);
            builder.show();
        }

        public static String toLowerCaseOrNull(String s) {
            // Lowercases using the default locale's rules.
            return s != null ? s.toLowerCase() : null;
        }

        public static String substitutePlaceholders(String message, Map<String, Object> args) {
            // Replaces each ${name} with args.get(name).toString() and drops placeholders whose
            // value is null or absent. Example: for "Hi ${name}!" with name=Bob, p=3 so "Hi " is
            // appended, the param "name" lies between index 5 and 9, "Bob" is appended, i becomes
            // 10, no further "${" is found, and the tail "!" gives "Hi Bob!".
            if (message == null) {
                return null;
            }
            // With no arguments the message is returned untouched, placeholders included.
            if (args.isEmpty()) {
                return message;
            }

            StringBuilder builder = new StringBuilder();
            int i = 0;
            while (true) {
                int from = i;
                int p = message.indexOf("${", from);
                if (p == -1) {
                    break;
                }
                builder.append(message.substring(from, p));
                p += 2;
                i = message.indexOf("}", p);
                String param = message.substring(p, i);
                Object value = args.get(param);
                if (value != null) {
                    builder.append(value.toString());
                }
                // Moves i past the closing brace so the next search and the tail copy start after
                // it.
                i++;
            }
            if (i < message.length()) {
                builder.append(message.substring(i));
            }
            return builder.toString();
        }

        /**
         * Format using a {@link Locale#ENGLISH} and the given format string and arguments.
         * @param format the {@link String} format to use.
         * @param args the format parameters.
         * @return a {@link String} with the formatted string.
         */
        public static String format(String format, Object... args) {
            // Locale.ENGLISH fixes number formatting, so format("%.1f", 2.5) gives "2.5" even
            // where the device would write "2,5".
            return String.format(Locale.ENGLISH, format, args);
        }

        public static void logEvent2(Context context, String event) {
            // Flags 1 sends the event to Firebase Analytics only.
            logEventTo(context, event, null, 1);
        }

        public static void logAdWatched(Context context, String networkName) {
            // Null or unmatched names default to admob, and a name containing both facebook and
            // unity maps to facebook. The resulting event, for example "ad_watched_unity", goes to
            // AppsFlyer only (flags 2).
            String listener = "admob";
            if (networkName != null) {
                if (networkName.contains("facebook")) {
                    listener = "facebook";
                } else if (networkName.contains("unity")) {
                    listener = "unity";
                }
            }
            Logger.log("+++ ad_network", listener);
            logEventTo(context, "ad_watched_"+ listener, null, 2);
        }

        /**
         * flags is a bit set: 1 sends to Firebase Analytics, 2 to AppsFlyer, 3 to both, and 0 to
         * neither, leaving only the debug log.
         */
        public static void logEventTo(Context ctx, String eventName, Bundle data, int flags) {
            if (DebugFlags.debugLogging) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Send event '");
                stringBuilder.append(eventName);
                stringBuilder.append('\'');
                if (data != null && !data.isEmpty()) {
                    stringBuilder.append(" [");
                    for (String key : data.keySet()) {
                        Object value = data.get(key);
                        stringBuilder.append(key);
                        stringBuilder.append('=');
                        stringBuilder.append(value);
                        stringBuilder.append(", ");
                    }
                    // Drops the trailing ", " so the log reads like "Send event 'x' [a=1, b=2]".
                    stringBuilder.setLength(stringBuilder.length() - 2);
                    stringBuilder.append(']');
                }
                Logger.log("FCM", stringBuilder.toString());
            }
            if ((flags & 1) != 0) {
                FirebaseAnalytics.getInstance(ctx).logEvent(eventName, data);
            }
            if ((flags & 2) != 0) {
                // AppsFlyer takes a Map, so the Bundle is copied key by key, and a null or empty
                // Bundle is sent as a null map. The application context is used here instead of
                // ctx.
                Map<String,Object> eventValues = null;
                if (data != null && !data.isEmpty()) {
                    eventValues = new HashMap<String, Object>();
                    for (String key : data.keySet()) {
                        Object  value = data.get(key);
                        eventValues.put(key, value);
                    }
                }
                AppsFlyerLib.getInstance().logEvent(RadarApp.getInstance().getApplicationContext(), eventName, eventValues);
            }
        }

        /**
         * After Base64 decoding, byte 0 is the key length n. Key and payload bytes then alternate
         * for the first n pairs, and the rest of the payload follows. Payload byte i is XORed with
         * key byte i mod n. With n=2 and bytes [2, K0, P0, K1, P1, P2], the output is P0^K0,
         * P1^K1, P2^K0, read as UTF-8.
         */
        public static String decodeXorBase64(String asciiBase64) {
            // if asciiBase64 isn't Base64 is better to throw an exception than continuing
            byte[] decoded = android.util.Base64.decode(asciiBase64, 0);
            // The first byte holds the key length
            final int length = decoded[0];
            // Key bytes, interleaved with the first payload bytes
            byte[] code = new byte[length];
            // Decoded payload
            byte[] secondEncoded = new byte[decoded.length - length - 1];
            int j = 1;       // Skips the length byte
            int k = decoded.length - length - 1;  // Payload length
            for (int i = 0; i < k; i++) {
                if (i < length) {
                    code[i] = decoded[j++];
                }
                secondEncoded[i] = (byte) (decoded[j++] ^ code[i%length]);
            }
            return new String(secondEncoded, StandardCharsets.UTF_8);
        }
    }

    // endregion
}
