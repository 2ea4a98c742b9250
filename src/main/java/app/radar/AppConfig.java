package app.radar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.format.DateUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarwarner_lite.R;

import app.billing.purchase.BillingManager;
import app.billing.purchase.PurchaseRequest;
import android.app.Activity;
import android.app.Dialog;
import app.radar.ads.InterstitialController;
import app.radar.camera.CameraEntry;
import app.radar.catalog.AlertData;
import app.radar.catalog.RadarCatalog;
import com.bridemex.radarbot.GPSTracker;
import app.radar.model.CountryInfo;
import app.radar.ui.InfoDialog;
import app.radar.ui.dialog.CountryPickerDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

/**
 * The app's shared state and static helpers: countries, data files, the licence and pro state,
 * ads and event tracking.
 */
public final class AppConfig {

    public interface Condition {
        boolean isEnabled();
    }

    public interface FreeCheck {
        boolean isFree();
    }

    public interface StatusListener {
        void onStatus(int status);
    }

    /** The end of a database download: 2 it was downloaded, 4 it failed. */
    public interface DownloadCallback {
        void onResult(int result);
    }

    /** A handler on the main looper whose messages go to onMessage. */
    public abstract static class MessageHandler extends Handler {
        public MessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            onMessage(msg);
        }

        public abstract void onMessage(Message msg);
    }

    /** Whether the full feature set is unlocked. */
    public interface FeatureState {
        boolean check();
    }

    /** The outcome of the licence check. */
    public static final class LicenseState {
        public boolean checked;
        public boolean allowed;
        public int code;
    }

    public static final LicenseState licenseState = new LicenseState();
    public static FeatureState featureState = () -> false;
    public static RestrictedConfigSource configSource;
    public static FreeCheck freeCheck = ProUpgradeCheck.instance;
    /** Ads are shown while the user is not pro. */
    public static Condition adsCondition = () -> freeCheck.isFree();
    public static InterstitialController mainInterstitial;
    public static BillingManager billingManager;
    public static String dataDir;
    public static String dataName;
    public static String ttsEngine;
    /** The battery saver warning was dismissed in this run. */
    public static boolean powerSaverDismissed;
    /** The pro product's details by SKU, once the store has answered. */
    public static final Map<String, PurchaseRequest> productCache = new HashMap<>();
    /** Upgrade pop-ups act on close only while the remote go-pro configuration is there. */
    public static Condition goProConfig = () -> RemoteConfigManager.GoProConfig.getConfig() != null;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static CountryInfo[] countries;

    private AppConfig() {
    }

    public static void updateLicenseState(LicenseState state, boolean allowed, int code) {
        state.checked = true;
        state.allowed = allowed;
        state.code = code;
    }

    public static void setBoolean(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(RadarApp.getAppContext()).edit().putBoolean(key, value).apply();
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /** The countries the app has radar data for, from R.array.country_codes / country_names. */
    public static synchronized CountryInfo[] getCountries() {
        if (countries == null) {
            Resources res = RadarApp.getAppContext().getResources();
            String[] codes = res.getStringArray(R.array.country_codes);
            String[] names = res.getStringArray(R.array.country_names);
            countries = new CountryInfo[codes.length];
            for (int i = 0; i < codes.length; i++) {
                countries[i] = new CountryInfo(codes[i], names[i]);
            }
        }
        return countries;
    }

    /** The index of the country with this code (any case), or -1. */
    public static int getCountryIndex(String code) {
        if (code != null) {
            CountryInfo[] all = getCountries();
            for (int i = 0; i < all.length; i++) {
                if (all[i].code.equalsIgnoreCase(code)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The country code of a place, lower case, from the platform's geocoder; null if unknown. */
    public static String getCountryCode(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.US).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getCountryCode() != null) {
                return addresses.get(0).getCountryCode().toLowerCase(Locale.US);
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static void showCountryPicker(CountryPickerDialog.OnCountrySelectedListener listener) {
        new CountryPickerDialog(BaseActivity.getActivity(), listener).dialog.show();
    }

    /** The screen orientation setting: 0 as the device turns, 1 portrait, 2 landscape. */
    public static void applyScreenMode(Activity activity, int screenMode) {
        int[] orientations = {ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE};
        if (activity != null) {
            activity.setRequestedOrientation(orientations[screenMode]);
        }
    }

    /** Stores the pro state; an unlock removes the ads through the "ProUpgradeMessage" broadcast. */
    public static void setProUnlocked(boolean unlocked) {
        Context context = RadarApp.getAppContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean("PRO_UPGRADE_PREF_KEY", unlocked).apply();
        if (unlocked) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ProUpgradeMessage"));
        }
    }

    /** An analytics event with a yes / no value. */
    public static void trackEvent(String name, boolean value) {
        Bundle params = new Bundle();
        params.putBoolean("value", value);
        RemoteConfigManager.AppUtils.logEventTo(RadarApp.getAppContext(), name, params, 1);
    }

    /** The pro upgrade's price as the store gives it, or "" before the store has answered. */
    public static String getPriceDescription() {
        PurchaseRequest product = productCache.get(RadarApp.getAppContext().getString(R.string.sku_pro_upgrade));
        return product != null && product.skuDetails != null ? product.skuDetails.getPrice() : "";
    }

    /** Buys the product through the store; the outcome sets the pro state (PurchaseCallback). */
    public static void purchase(Activity activity, String sku, String channel) {
        PurchaseRequest.connectAndLaunch(activity, sku, PurchaseRequest.ConsumptionType.NonConsumable,
                PurchaseRequest.ProductType.INAPP, new AuthResultListener(activity, channel, null));
    }

    /** Shows the dialog given, or else the info dialog, on the activity. */
    public static void showDialog(Activity activity, Object dialog) {
        showDialog(dialog instanceof Dialog ? (Dialog) dialog : InfoDialog.build(activity));
    }

    /**
     * Downloads the radar database of the chosen country (AppConfig.dataName) and reloads the
     * catalog; the handler gets message 0 when it is stored, 2 when the download failed.
     */
    public static void updateDatabase(Context context, Handler handler) {
        RadarCatalog.getInstance();
        new DatabaseLoader(context, handler).loadDatabase();
    }

    /**
     * Makes a country of the list the chosen one; the listener gets 4 when it is, another status
     * (1) for a country the app has no data for.
     */
    public static void changeCountry(String code, StatusListener listener) {
        if (getCountryIndex(code) == -1) {
            listener.onStatus(1);
            return;
        }
        AppSettings.setMapCountry(code);
        RadarCatalog.setCountry(code);
        listener.onStatus(4);
    }

    /** Asks the server whether the country's database is newer than the stored one. */
    public static void checkDatabaseUpdate(Activity activity) {
        RadarCatalog.getInstance();
        ApiClient.Params params = ApiClient.createParams();
        params.put("db_country", dataName);
        params.put("db_date", PreferenceManager.getDefaultSharedPreferences(activity).getString(RadarCatalog.datePrefKey, null));
        ApiClient.request(ApiClient.buildUrl("ws_check_database.php"), params, new UpdateCheckCallback(activity));
    }

    /** The alert colours by alert type (R.array.alert_colors), read once. */
    public static int[] alertColors;

    /** When the alert was sent, e.g. "5 minutes ago". */
    public static String formatTime(AlertData alert) {
        return DateUtils.getRelativeTimeSpanString(alert.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** How far the alert is from the current location, in the catalog's unit; empty without a location. */
    public static String formatDistance(AlertData alert) {
        Location here = MapFragment.instance != null ? MapFragment.instance.getCurrentLocation()
                : GPSTracker.instance != null ? GPSTracker.instance.location : null;
        if (here == null) {
            return "";
        }
        float[] meters = new float[1];
        Location.distanceBetween(here.getLatitude(), here.getLongitude(), alert.latitude, alert.longitude, meters);
        boolean miles = "mph".equals(RadarCatalog.getInstance().speedUnit);
        return String.format(Locale.getDefault(), miles ? "%.1f mi" : "%.1f km", meters[0] / (miles ? 1609.344f : 1000f));
    }

    /** The list icon of an alert type: drawable "i_" + the type's name, else the plain radar. */
    public static int getAlertIcon(Context context, int type) {
        RadarCatalog.getInstance();
        int id = type < RadarCatalog.typeEntries.size() ? context.getResources().getIdentifier(
                "i_" + RadarCatalog.typeEntries.get(type).name, "drawable", context.getPackageName()) : 0;
        return id != 0 ? id : R.drawable.i_radar;
    }

    /** The colour of an alert's status: 1 (confirmed) green, else grey. */
    public static int getStatusColor(int status) {
        return status == 1 ? Color.rgb(0x2E, 0x7D, 0x32) : Color.rgb(0x75, 0x75, 0x75);
    }

    /** Shares a traffic camera: its name, road and image link, through the system chooser. */
    public static void shareCamera(Context context, CameraEntry camera) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, camera.name);
        intent.putExtra(Intent.EXTRA_TEXT, camera.name + " - " + camera.road + "\n" + camera.url);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_camera)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The reliability level (0 unknown, 1 low .. 3 high) of the server's reliability value. */
    public static int toReliability(float reliability) {
        return Math.max(0, Math.min(3, Math.round(reliability)));
    }

    /** The colour of a reliability level (1 low .. 3 high). */
    public static int getReliabilityColor(int level) {
        return level >= 3 ? Color.rgb(0x2E, 0x7D, 0x32) : level == 2 ? Color.rgb(0xF9, 0xA8, 0x25) : Color.rgb(0xC6, 0x28, 0x28);
    }

    public static void showDialog(Dialog dialog) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
