package com.bridemex.radarbot;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.location.LocationProvider;
import app.location.PlayLocationProvider;
import app.location.SystemLocationProvider;
import app.network.ApiResponse;
import app.radar.ApiClient;
import app.radar.AppConfig;
import app.radar.AppSettings;
import app.radar.CountryChangeCallback;
import app.radar.ForegroundNotificationTask;
import app.radar.GpsShutdownScheduler;
import app.radar.NotificationHelper;
import app.radar.PhoneStateTracker;
import app.radar.ReliabilityUpdater;
import app.radar.RemoteConfigManager;
import app.radar.TrackerLocationListener;
import app.radar.TrackerTimerTask;
import app.radar.TtsHelper;
import app.radar.TtsLanguageListener;
import app.radar.catalog.AlertData;
import app.radar.catalog.RadarCatalog;
import app.radar.BaseActivity;
import app.radar.location.LocationMonitor;
import app.radar.model.Data;
import app.radar.ui.dialog.PollDialog;
import app.session.VibrationHelper;
import app.wear.WearCommunicator;
import app.wear.WearConnectionState;

import com.bridemex.radarbot.ui.RadarOverlay;
import com.bridemex.radarwarner_lite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The tracking service: takes the location fixes, announces each one ("GPSLocationUpdateMessage"),
 * and alerts of the radars ahead within the alert distance that the settings' filters let through
 * (spoken text, notification, overlay) until they are passed. It also fetches the user alerts.
 */
public class GPSTracker extends Service implements LocationProvider.Listener {
    public static final int NOTIFICATION_ID = 1000;
    public static final int ALERT_NOTIFICATION_ID = 1002;
    /** The vibration of an alert: two short pulses. */
    public static final long[] ALERT_VIBRATION = {0, 300, 200, 300};
    /** How often the user alerts are fetched anew. */
    public static final long ALERTS_PERIOD_MS = 5 * 60000L;
    /** A radar counts as ahead while it lies within this angle of the heading. */
    public static final float AHEAD_DEGREES = 45f;
    /** With the automatic country change on, the country is looked up again this far from the last look-up. */
    public static final float COUNTRY_CHECK_METERS = 2000f;

    public static GPSTracker instance;
    public Location location;
    /** False while the tracker has not taken the catalog's latest radars. */
    public boolean catalogReady;
    /** The error of the last user alerts download; null when it went well. */
    public ApiResponse alertsError;
    /** False while the tracker has not taken the settings' latest radar filters. */
    public boolean filtersApplied;
    /** The server confirmed the alert shown. */
    public boolean alertConfirmed;
    /** A phone call is ringing or going on. */
    public boolean inCall;
    /** The radar being alerted of; null when there is none. */
    public TrackInfo trackInfo;
    /** Where the country was last looked up; null before the first look-up. */
    public Location countryCheckedAt;

    public LocationProvider provider;
    public final LocationMonitor monitor = new LocationMonitor(new TrackerLocationListener(this));
    public PhoneStateTracker phoneListener;
    public Timer timer;
    public final GpsShutdownScheduler shutdownScheduler = new GpsShutdownScheduler();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The radars and alerts the filters let through. */
    public List<AlertData> candidates = new ArrayList<>();

    /** Starts the tracking service and holds it while it runs. */
    public static class ServiceHelper {
        public Service service;

        /** foreground: the service shows its ongoing notification (needed to run in the background). */
        public void start(boolean foreground) {
            Context context = RadarApp.getAppContext();
            Intent intent = new Intent(context, GPSTracker.class).putExtra("foreground", foreground);
            if (foreground) {
                ContextCompat.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        }
    }

    /** The radar alerted of: its distance, and the reliability the server gives it. */
    public static class TrackInfo {
        public final AlertData alert;
        public float distance;
        public int reliability;

        public TrackInfo(AlertData alert) {
            this.alert = alert;
            this.reliability = alert.reliability;
        }
    }

    /** The country's database is in place: the radars are taken anew. */
    public void onCountryReady() {
        catalogReady = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RadarApp.service.service = this;
        AppSettings settings = AppSettings.getInstance();
        // The fused source needs the Play services app; without it the platform's GPS gives the fixes
        provider = settings.gpsFusedLocation && RemoteConfigManager.AppUtils.isPlayServicesAvailable(this)
                ? new PlayLocationProvider(this) : new SystemLocationProvider(this);
        provider.priority = 1;
        provider.listeners.add(this);
        provider.listeners.add(monitor);
        phoneListener = new PhoneStateTracker(this);
        TelephonyManager telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        try {
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // No phone state permission: calls go unnoticed
        }
        timer = new Timer("GPSTracker");
        timer.schedule(new TrackerTimerTask(this), ALERTS_PERIOD_MS, ALERTS_PERIOD_MS);
        TtsHelper.EngineSelector selector = new TtsHelper.EngineSelector(this, AppConfig.getLocale());
        selector.callback = new TtsLanguageListener(this);
        selector.tryNextEngine();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && intent.getBooleanExtra("foreground", false)) {
                PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                        PendingIntent.FLAG_IMMUTABLE);
                Notification notification = NotificationHelper.createBuilder(NotificationHelper.defaultChannel)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.tracker_running))
                        .setOngoing(true)
                        .setContentIntent(open)
                        .build();
                startForeground(NOTIFICATION_ID, notification);
            }
            provider.startUpdates();
        } catch (SecurityException e) {
            // No location permission yet: the next start (the main screen's next resume) tracks
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        provider.stopUpdates();
        timer.cancel();
        shutdownScheduler.cancel();
        TelephonyManager telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        clearAlert();
        if (instance == this) {
            instance = null;
        }
        RadarApp.service.service = null;
        super.onDestroy();
    }

    /** Stops the tracking (no fixes for the auto power-off time); the full version says so. */
    public void shutdown() {
        if (RadarApp.fullVersion) {
            new ForegroundNotificationTask(RadarApp.service).run();
        }
        stopForeground(true);
        stopSelf();
        // The trip is over: a free user in front of the app is offered the upgrade
        Activity activity = BaseActivity.getActivity();
        if (AppConfig.freeCheck.isFree() && activity != null && !activity.isFinishing()) {
            RemoteConfigManager.AppUtils.createDialog(activity, AppConfig.billingManager).show();
        }
    }

    /** Stops what is being said. */
    public void silence() {
        if (TtsHelper.defaultEngine != null) {
            TtsHelper.defaultEngine.stop();
        }
    }

    /** Runs on the timer's thread: the user alerts are fetched anew on the main thread. */
    public void onTimer() {
        handler.post(GPSTracker::updateUserAlerts);
    }

    /**
     * Fetches the user alerts (they come with the country's database) and announces the outcome
     * as "GPSUserAlertsUpdatedMessage", with an "error" extra when the download failed.
     */
    public static void updateUserAlerts() {
        AppConfig.updateDatabase(RadarApp.getAppContext(), new Handler(Looper.getMainLooper()) {
            public void handleMessage(android.os.Message message) {
                Intent intent = new Intent("GPSUserAlertsUpdatedMessage");
                ApiResponse error = message.what == 2
                        ? new ApiResponse(message.what, RadarApp.getAppContext().getString(R.string.error_getting_alerts)) : null;
                if (instance != null) {
                    instance.alertsError = error;
                }
                if (error != null) {
                    intent.putExtra("error", error);
                }
                LocalBroadcastManager.getInstance(RadarApp.getAppContext()).sendBroadcast(intent);
            }
        });
    }

    @Override
    public void onLocation(Location fix) {
        if (fix == null) {
            return;
        }
        Location previous = location;
        location = fix;
        shutdownScheduler.reschedule();
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent("GPSLocationUpdateMessage").putExtra("GPSLocationExtra", fix));
        checkCountry(fix);
        if (!catalogReady || !filtersApplied) {
            takeRadars();
        }
        // The heading: the fix's own bearing, else the way from the previous fix
        float heading;
        if (fix.hasBearing()) {
            heading = fix.getBearing();
        } else if (previous != null && previous.distanceTo(fix) > 0) {
            heading = previous.bearingTo(fix);
        } else {
            return;
        }
        AlertData nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        float alertDistance = alertDistance();
        for (AlertData radar : candidates) {
            Location point = new Location("radar");
            point.setLatitude(radar.latitude);
            point.setLongitude(radar.longitude);
            float distance = fix.distanceTo(point);
            float off = Math.abs(((fix.bearingTo(point) - heading) % 360 + 540) % 360 - 180);
            if (distance <= alertDistance && off <= AHEAD_DEGREES && distance < nearestDistance) {
                nearest = radar;
                nearestDistance = distance;
            }
        }
        if (nearest == null) {
            // Passed (or out of reach): the alert goes
            clearAlert();
        } else if (trackInfo == null || trackInfo.alert.id != nearest.id) {
            raiseAlert(nearest, nearestDistance);
        } else {
            trackInfo.distance = nearestDistance;
        }
    }

    /**
     * With the automatic country change on, looks up the fix's country as the start does (the
     * geocoder, else the server) every COUNTRY_CHECK_METERS; another country than the stored one
     * becomes the chosen one (CountryChangeCallback).
     */
    public void checkCountry(Location fix) {
        if (!AppSettings.getInstance().countryChangeAuto
                || (countryCheckedAt != null && countryCheckedAt.distanceTo(fix) < COUNTRY_CHECK_METERS)) {
            return;
        }
        countryCheckedAt = fix;
        String code = AppConfig.getCountryCode(this, fix.getLatitude(), fix.getLongitude());
        if (AppConfig.getCountryIndex(code) != -1) {
            onCountryFound(code);
        } else {
            ApiClient.findCountry(fix.getLatitude(), fix.getLongitude(), (json, error) ->
                    onCountryFound(error == null ? json.optString("country_code", null) : null));
        }
    }

    public void onCountryFound(String code) {
        String country = AppSettings.getMapCountry();
        if (code != null && !code.equalsIgnoreCase(country)) {
            AppConfig.changeCountry(code, new CountryChangeCallback(this, country));
        }
    }

    /** The radars and alerts of the catalog the settings' filters let through. */
    public void takeRadars() {
        AppSettings settings = AppSettings.getInstance();
        RadarCatalog catalog = RadarCatalog.getInstance();
        List<AlertData> list = new ArrayList<>();
        for (AlertData radar : catalog.radars) {
            if (settings.isRadarEnabled(radar)) {
                list.add(radar);
            }
        }
        for (AlertData alert : catalog.alerts) {
            if (settings.isTypeEnabled(alert.type)) {
                list.add(alert);
            }
        }
        candidates = list;
        catalogReady = true;
        filtersApplied = true;
    }

    /** The alert distance of the settings, in metres. */
    public float alertDistance() {
        int[] options = getResources().getIntArray(R.array.alert_distances);
        int index = AppSettings.getInstance().initialAlertDistance;
        return options[index >= 0 && index < options.length ? index : 0];
    }

    public void raiseAlert(AlertData alert, float distance) {
        trackInfo = new TrackInfo(alert);
        trackInfo.distance = distance;
        alertConfirmed = false;
        AppSettings settings = AppSettings.getInstance();
        String text = getResources().getStringArray(R.array.default_message_alert)[alert.type];
        String spoken = alert.getText();
        // A call silences the alerts when the settings ask so
        if (settings.alertVoiceEnabled && !(inCall && settings.silenceCallEnabled) && TtsHelper.defaultEngine != null) {
            TtsHelper.defaultEngine.speak(spoken, TextToSpeech.QUEUE_FLUSH, null, "alert" + alert.id);
        }
        Notification notification = NotificationHelper.createBuilder(NotificationHelper.infoChannel)
                .setContentTitle(text)
                .setContentText(spoken)
                .setOnlyAlertOnce(true)
                .build();
        NotificationManagerCompat.from(this).notify(ALERT_NOTIFICATION_ID, notification);
        if (alert.kind == 11) {
            // Drivers may have confirmed or denied the user alert since the download
            ApiClient.Params params = ApiClient.createParams().put("id", alert.id);
            ApiClient.request(ApiClient.buildUrl("ws_get_reliability.php"), params, new ReliabilityUpdater(this));
        }
        showOverlay(alert);
        notifyWear(alert);
    }

    public void clearAlert() {
        if (trackInfo != null) {
            AlertData passed = trackInfo.alert;
            trackInfo = null;
            NotificationManagerCompat.from(this).cancel(ALERT_NOTIFICATION_ID);
            hideOverlay();
            showPoll(passed);
        }
    }

    /** Once past an alert, a screen of the app in front asks whether it was there (a user's report by its id). */
    public void showPoll(AlertData passed) {
        Activity activity = BaseActivity.getActivity();
        if (activity != null && !activity.isFinishing()) {
            Data poll = new Data();
            poll.id = passed.id;
            poll.type = passed.kind;
            poll.reportId = passed.id;
            new PollDialog(activity).showPoll(poll);
        }
    }

    public void showOverlay(AlertData alert) {
        RadarOverlay.show(this, alert);
    }

    public void hideOverlay() {
        RadarOverlay.hide();
    }

    /** The alert to the watch: speed, the radar's limit and text, distance and reliability; then the vibration. */
    public void notifyWear(AlertData alert) {
        Map<String, Object> message = new HashMap<>();
        boolean miles = "mph".equals(RadarCatalog.getInstance().speedUnit);
        message.put("speed", location == null ? 0 : Math.round(location.getSpeed() * (miles ? 2.23694f : 3.6f)));
        message.put("speedLimit", alert.subtype);
        message.put("speedUnit", RadarCatalog.getInstance().speedUnit);
        message.put("showAlert", true);
        message.put("radarDescription", alert.getText());
        message.put("distance", AppConfig.formatDistance(alert));
        message.put("reliability", alert.reliability);
        ((WearCommunicator) WearConnectionState.getInstance(this)).sendMessage(message);
        VibrationHelper.vibrate(ALERT_VIBRATION);
    }

    @Override
    public void onProviderEnabled(boolean enabled) {
    }

    @Override
    public void onStatus(boolean started, Exception error) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
