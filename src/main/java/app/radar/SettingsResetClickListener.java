package app.radar;

import android.content.DialogInterface;

import com.bridemex.radarbot.MainActivity;
import com.bridemex.radarbot.NightModeManager;

import app.billing.purchase.BillingManager;

public class SettingsResetClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment activity;

    public SettingsResetClickListener(SettingsFragment settingsFragment) {
        this.activity = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SettingsFragment settingsFragment = this.activity;
        SettingsFragment current = SettingsFragment.instance;
        // The listener is removed so the reset's writes don't trigger change callbacks one key at
        // a time. It is added back once the preferences are reloaded.
        settingsFragment.getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(settingsFragment);
        AppSettings.getInstance().resetSettings(true);
        this.activity.reloadPreferences(2);
        MainActivity.refreshSettings();
        SettingsFragment settingsFragment2 = this.activity;
        settingsFragment2.getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(settingsFragment2);
        // Screen and night mode are applied again from the values after the reset.
        int screenMode = AppSettings.getInstance().screenMode;
        BillingManager purchaseManager = AppConfig.billingManager;
        AppConfig.applyScreenMode(MainActivity.instance, screenMode);
        NightModeManager.getInstance().applyNightMode(AppSettings.getInstance().nightMode);
    }
}
