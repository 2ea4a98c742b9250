/*
 * Confirms a settings reset. It restores the stored settings, reloads the fragment's preferences,
 * refreshes the main activity, and applies the reset screen mode and night mode.
 */
package app.radar;

import android.content.DialogInterface;

import com.bridemex.radarbot.MainActivity;
import com.bridemex.radarbot.NightModeManager;

public class SettingsResetClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment host;

    public SettingsResetClickListener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        SettingsFragment host = this.host;
        // The fragment's change listener is detached during the reset so the bulk writes do not
        // trigger it, and it is reattached once the reload is done.
        host.getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(host);
        AppSettings.getInstance().resetSettings(true);
        this.host.reloadPreferences(2);
        MainActivity.refreshSettings();
        host.getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(host);
        int screenMode = AppSettings.getInstance().screenMode;
        AppConfig.applyScreenMode(MainActivity.instance, screenMode);
        NightModeManager.getInstance().applyNightMode(AppSettings.getInstance().nightMode);
    }
}
