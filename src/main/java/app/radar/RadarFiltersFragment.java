/*
 * Settings screen with one switch per speed in RadarCatalog.speeds, for the radar type in argument
 * "type". Each switch's key is keyPrefix plus its speed, and clicks parse that speed back out to
 * set the matching flag in the AppSettings array. After any change it saves the settings and
 * broadcasts "RadarFiltersChangedMessage". On stop it clears GPSTracker's filtersApplied.
 */
package app.radar;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import app.radar.catalog.AlertIcons;
import app.radar.catalog.RadarCatalog;
import app.radar.catalog.RadarTypeEntry;

import com.bridemex.radarbot.GPSTracker;
import com.bridemex.radarwarner_lite.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

public class RadarFiltersFragment extends ProAwareActivityFragment {

    /**
     * Speed to enabled flag, taken from AppSettings in onCreatePreferences, so changes here alter
     * that array.
     */
    public SparseBooleanArray speedFlags;
    public int filterType;
    /**
     * Set by any switch click. It is never cleared here, so every later onStop in this instance
     * resets the tracker flag.
     */
    public boolean filtersChanged;
    /**
     * Key prefix for this type's switches. Its length is cut off when parsing the speed back out
     * of a key.
     */
    public String keyPrefix;

    @Override
    public void onStop() {
        super.onStop();
        // paused is cleared on stop, not on pause.
        paused = false;
        if ( filtersChanged ) {
            GPSTracker tracker = GPSTracker.instance;
            if ( tracker != null ) {
                // Clearing filtersApplied makes a running tracker see the filters as not yet
                // applied. With no tracker there is nothing to reset.
                tracker.filtersApplied = false;
            }
        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        SwitchPreferenceCompat itemToChange = (SwitchPreferenceCompat)preference;
        // For example, key "key_chk_speed_fijos_80" minus the prefix gives "80", so speed 80.
        // Every tree click is assumed to be one of these switches.
        String speedStr = itemToChange.getKey().substring(keyPrefix.length());
        int speed = Integer.valueOf(speedStr);
        // By the time of this callback the switch has already toggled, so isChecked is the new
        // state.
        boolean newState = itemToChange.isChecked();
        speedFlags.put(speed, newState);

        AppSettings settings = AppSettings.getInstance();
        settings.saveSettings();
        filtersChanged = true;

        LocalBroadcastManager manager = LocalBroadcastManager.getInstance( getContext() );
        manager.sendBroadcast(new Intent("RadarFiltersChangedMessage"));
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Fails with a NullPointerException if the fragment was created without arguments.
        setPreferencesFromResource(R.xml.radar_settings, rootKey);
        Bundle args = getArguments();
        this.filterType = args.getInt("type");

        RadarCatalog catalog = RadarCatalog.getInstance();
        RadarTypeEntry type = catalog.getRadarType(this.filterType);

        String itemTitle = null;
        // Only types 2 and 1 set speedFlags and keyPrefix, which the loop below and
        // onPreferenceTreeClick rely on. For speed 0, type 2 uses the variable-speed string and
        // type 1 uses the type's name.
        switch (this.filterType) {
            case 2:
                this.speedFlags = AppSettings.getInstance().fixedRadarFilters;
                this.keyPrefix = "key_chk_speed_fijos_";
                itemTitle = getString(R.string.variable_speed);
                break;

            case 1:
                this.speedFlags = AppSettings.getInstance().camouflagedRadarFilters;
                this.keyPrefix = "key_chk_speed_camuflados_";
                itemTitle = type.getName(0);
                break;
        }

        PreferenceScreen screen = (PreferenceScreen) findPreference("key_preference_screen");
        ContextThemeWrapper theme = new ContextThemeWrapper(getContext(), R.style.Preference_SwitchPreferenceCompat);
        HashMap<String,Object> data = new HashMap<String,Object>();

        int[] speeds = RadarCatalog.speeds;
        for (int speed : speeds) {
            String title = itemTitle;
            // Only speed 0 uses itemTitle. Speed 80, for example, gets "80" followed by the
            // catalog's speedUnit.
            if ( speed != 0 ) {
                title = RemoteConfigManager.AppUtils.format("%s %s", speed, RadarCatalog.getInstance().speedUnit);
            }

            SwitchPreferenceCompat equalsPref = new SwitchPreferenceCompat(theme);
            equalsPref.setKey(keyPrefix + speed);
            // The data map is shared across the loop. fillParams refills it first, and then this
            // speed overwrites "speed" before the icon lookup.
            AlertIcons.fillParams(type, data);
            data.put("speed", speed);
            Drawable icon = AlertIcons.getIcon('i', type, data);
            equalsPref.setIcon(icon);
            equalsPref.setTitle(title);
            // SparseBooleanArray.get returns false for a speed with no entry, so unknown speeds
            // start unchecked.
            equalsPref.setChecked(speedFlags.get(speed));
            screen.addPreference(equalsPref);
        }
    }
}
