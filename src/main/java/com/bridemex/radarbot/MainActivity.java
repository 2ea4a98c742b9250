package com.bridemex.radarbot;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bridemex.radarwarner_lite.R;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.LinkedHashMap;
import java.util.Map;

import app.location.LocationChecker;
import app.radar.AppConfig;
import app.radar.RadarWarmupTask;
import app.radar.AppSettings;
import app.radar.MapFragment;
import app.radar.catalog.RadarCatalog;
import app.radar.AppUpdateSuccessListener;
import app.radar.BaseActivity;
import app.radar.DbResetHandler;
import app.radar.BatterySaverClickListener;
import app.radar.CameraListFragment;
import app.radar.DeepLinkHandler;
import app.radar.DialogRunnableClick;
import app.radar.DismissDialogListener;
import app.radar.ErrorForwarder;
import app.radar.GiftAlertRunnable;
import app.radar.GpsStatusListener;
import app.radar.MapTabFragment;
import app.radar.InstallStateListener;
import app.radar.GpsStateRefreshTask;
import app.radar.MainInterstitialConsumer;
import app.radar.MainTabClickListener;
import app.radar.NavigationFragment;
import app.radar.PowerSaverCheckListener;
import app.radar.RemoteConfigManager;
import app.radar.ShareInviteConsumer;
import app.radar.SettingsFragment;
import app.radar.ShowDialogTask;
import app.radar.UserAlertsFragment;
import dialog.listeners.AlertDialog;
import f.k.a.deeplink.DeepLink;

/**
 * The main screen: the map, user alerts, cameras and settings tabs, each a NavigationFragment
 * stack; the GPS, battery saver and app update dialogs; and the deep link it was opened with.
 */
public class MainActivity extends BaseActivity {
    public static MainActivity instance;

    /** The tab screens by radio button. */
    public static final int[] TAB_IDS = {R.id.tab_map, R.id.tab_alerts, R.id.tab_cameras, R.id.tab_settings};

    /** Switches to the tab whose radio button is checked (the button checks itself before the click). */
    public final class TabClickHandler {
        public void handle() {
            showTab(tabs.getCheckedRadioButtonId());
        }
    }

    public final TabClickHandler clickHandler = new TabClickHandler();
    /** The deep link paths the main screen answers; every link also cancels the main interstitial. */
    public final Map<String, Consumer<DeepLink>> deepLinkConsumers = new LinkedHashMap<>();
    public RadioGroup tabs;
    public int currentTab;
    public Dialog powerSaverDialog;
    public Dialog gpsDialog;
    public Dialog currentDialog;
    public boolean gpsResolveStarted;
    public boolean deepLinkReceived;
    public AppUpdateManager appUpdateManager;
    public final InstallStateListener installStateListener = new InstallStateListener(this);
    /** -1 no update offered yet, 0 update flow started, 1 accepted, 2 declined (not asked again). */
    public int updateState = -1;
    public int lastInstallStatus;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
        setContentView(R.layout.activity_main);
        AppConfig.applyScreenMode(this, AppSettings.getInstance().screenMode);
        tabs = findViewById(R.id.tabs);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(new MainTabClickListener(this));
        }
        deepLinkConsumers.put("alert", new DeepLinkHandler(this));
        deepLinkConsumers.put("share", new ShareInviteConsumer(this));
        deepLinkConsumers.put("updatedb", new DbResetHandler(this));
        deepLinkConsumers.put("gift", link -> {
            String feature = link.getQueryParameterOr("id", null);
            if (feature != null && RemoteConfigManager.AppUtils.giveGift(this, feature)) {
                AppConfig.post(new GiftAlertRunnable(this, feature));
            }
        });
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.registerListener(installStateListener);
        if (bundle == null) {
            tabs.check(R.id.tab_map);
            showTab(R.id.tab_map);
            // after the tabs' fragments are up, so the map can show a linked alert
            tabs.post(() -> handleIntent(getIntent()));
            checkNewVersion();
            // A country without its database downloads it (MapFragment); one with it asks for a newer one
            if (RadarCatalog.size() != 0) {
                AppConfig.checkDatabaseUpdate(this);
            }
        } else {
            currentTab = tabs.getCheckedRadioButtonId();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /** Hands the intent's deep link (the splash passes it as the data) to its consumers. */
    public void handleIntent(Intent intent) {
        // The "Radarbot inactive" notification (ForegroundNotificationTask) asks whether to close the app
        if ("ACTION_ASK_EXIT_APP".equals(intent.getAction())) {
            AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(this);
            builder.setMessage(R.string.ask_exit_app);
            builder.setButton(DialogInterface.BUTTON_POSITIVE, R.string.exit, new DialogRunnableClick(() -> RadarApp.instance.exit(false)));
            builder.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.cancel, null);
            builder.show();
            return;
        }
        DeepLink link = new DeepLink(intent);
        if (link.uri == null) {
            return;
        }
        new MainInterstitialConsumer(this).accept(link);
        for (Map.Entry<String, Consumer<DeepLink>> entry : deepLinkConsumers.entrySet()) {
            if (link.matchesPath(entry.getKey())) {
                entry.getValue().accept(link);
            }
        }
    }

    /** The settings changed without a save (a reset): the map and the tracker take them anew. */
    public static void refreshSettings() {
        if (MapFragment.instance != null) {
            MapFragment.instance.refresh(false);
        }
        if (GPSTracker.instance != null) {
            GPSTracker.instance.filtersApplied = false;
        }
    }

    /** Shows the tab's stack, made the first time; the others are hidden and told they are not seen. */
    public void showTab(int tabId) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment old = fm.findFragmentByTag(String.valueOf(currentTab));
        Fragment tab = fm.findFragmentByTag(String.valueOf(tabId));
        if (old != null && old == tab) {
            return;
        }
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        if (old != null) {
            old.setUserVisibleHint(false);
            ft.hide(old);
        }
        boolean created = tab == null;
        if (created) {
            tab = tabId == R.id.tab_map ? new MapTabFragment() : new NavigationFragment();
            ft.add(R.id.tabContainer, tab, String.valueOf(tabId));
        } else {
            ft.show(tab);
        }
        ft.commitNow();
        currentTab = tabId;
        if (!created) {
            tab.setUserVisibleHint(true);
        }
        if (created && tabId != R.id.tab_map) {
            Fragment root = tabId == R.id.tab_alerts ? new UserAlertsFragment()
                    : tabId == R.id.tab_cameras ? new CameraListFragment() : new SettingsFragment();
            // a root screen reads its level from arguments: none means the first level
            root.setArguments(new Bundle());
            ((NavigationFragment) tab).showFragment(root);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        instance = this;
        // The tracking service runs while the main screen is there, once location is allowed
        requestPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, result -> {
            if (result == 0) {
                AppConfig.post(RadarWarmupTask.instance);
            }
        });
        updateGpsState();
        checkPowerSaver();
        if (updateState != 2) {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateSuccessListener(this));
        }
    }

    @Override
    public void onDestroy() {
        appUpdateManager.unregisterListener(installStateListener);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Fragment tab = getSupportFragmentManager().findFragmentByTag(String.valueOf(currentTab));
        if (tab instanceof NavigationFragment && ((NavigationFragment) tab).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            AppConfig.post(new GpsStateRefreshTask(this));
        } else if (requestCode == 1003) {
            updateState = resultCode == RESULT_OK ? 1 : 2;
        }
    }

    /** Asks the location settings for high accuracy; GpsStatusListener offers to switch GPS on. */
    public void updateGpsState() {
        GpsStatusListener listener = new GpsStatusListener(this, new LocationChecker(this));
        LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L).build())
                .build();
        LocationServices.getSettingsClient(this).checkLocationSettings(request)
                .addOnSuccessListener(this, response -> listener.accept(null))
                .addOnFailureListener(this, new ErrorForwarder(listener));
    }

    /** GPS is on: a GPS dialog still open goes. */
    public void onGpsReady() {
        if (gpsDialog != null) {
            gpsDialog.dismiss();
        }
    }

    /** Warns once per run while the battery saver is on, unless the user asked not to be told again. */
    public void checkPowerSaver() {
        PowerManager power = (PowerManager) getSystemService(Context.POWER_SERVICE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (power == null || !power.isPowerSaveMode() || AppConfig.powerSaverDismissed
                || prefs.getBoolean("powersaver.dontShowAgain", false)
                || (powerSaverDialog != null && powerSaverDialog.isShowing())) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_power_saver, null);
        ((CheckBox) view.findViewById(R.id.dont_show_again)).setOnCheckedChangeListener(new PowerSaverCheckListener(prefs));
        AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(this);
        builder.setTitle(R.string.power_saver_title);
        builder.setMessage(R.string.power_saver_message);
        builder.setView(view);
        builder.setButton(DialogInterface.BUTTON_POSITIVE, R.string.power_saver_settings, new BatterySaverClickListener(this));
        builder.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.cancel, new DismissDialogListener(this));
        powerSaverDialog = builder.show();
    }

    /** The flexible update is downloaded: restarting installs it. */
    public void onUpdateDownloaded() {
        AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(this);
        builder.setMessage(R.string.app_update_downloaded);
        builder.setButton(DialogInterface.BUTTON_POSITIVE, R.string.app_update_restart,
                new DialogRunnableClick(() -> appUpdateManager.completeUpdate()));
        builder.show();
    }

    /** After an update of the app the info dialog tells what it is. */
    public void checkNewVersion() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int version;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionCode;
        } catch (Exception e) {
            return;
        }
        if (prefs.getInt("info_dialog_version", 0) != version) {
            prefs.edit().putInt("info_dialog_version", version).apply();
            AppConfig.post(new ShowDialogTask(this));
        }
    }
}
