/*
 * onCreatePreferences builds the screen through reloadPreferences(2), which copies AppSettings'
 * values into the preferences, and onSharedPreferenceChanged copies each later change back and
 * saves it, but only between onResume and onPause, when the listener is registered. updateViews
 * fills in what comes from outside the stored settings, and any code path may call it again. A
 * country picked here goes to AppConfig, and CountrySelectedCallback and CountryDownloadCallback
 * report back through updateViews, reloadSettings, onDownloadFailed and onDownloadFinished. If
 * reloadPreferences runs while the listener is registered, each value it changes is echoed back
 * through onSharedPreferenceChanged and saved again.
 */
package app.radar;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;

import com.bridemex.radarbot.NightModeManager;
import com.bridemex.radarbot.gopro.GoProActivity;
import com.bridemex.radarwarner_lite.R;
import com.renroren.preference.ITMultiSelectListPreference;

import account.login.UserAccount;
import app.radar.catalog.RadarCatalog;
import app.radar.catalog.RadarTypeEntry;
import dialog.listeners.AlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The settings tab. The preferences (res/xml/settings.xml) live in the default preferences and
 * each change is copied into AppSettings, the store the app reads, which saves and broadcasts it.
 */
public class SettingsFragment extends ProAwareActivityFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreatePreferences; onDestroy clears it only while it still points at this fragment.
     */
    public static SettingsFragment instance;
    /**
     * The three list preferences store an option index as a string, not the value shown;
     * setOptions builds their lists.
     */
    public ListPreference distWarningInitialPreference;
    public ListPreference distWarningPermanentPreference;
    public ListPreference userSpeedLimitPreference;
    /** The Bluetooth devices that start the app; its dialog opens once background location is allowed. */
    public ITMultiSelectListPreference dialogHelper;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        instance = this;
        // 2 inflates the screen before it is filled with values.
        reloadPreferences(2);
    }

    /** Shows AppSettings' values in the preferences; 2 first builds the screen anew (at the start, after a reset). */
    public void reloadPreferences(int what) {
        AppSettings settings = AppSettings.getInstance();
        // Other values only refresh the values, so a call with 2 must come first, because the
        // fields used below are only assigned in this branch.
        if (what == 2) {
            // A null root key inflates the whole hierarchy and replaces any existing screen.
            setPreferencesFromResource(R.xml.settings, null);
            distWarningInitialPreference = findPreference("m_iDistAvisoInicial");
            distWarningPermanentPreference = findPreference("m_iDistAvisoPermanente");
            userSpeedLimitPreference = findPreference("m_iVelocidadAviso");
            setOptions(distWarningInitialPreference, AppSettings.distanceOptions, "m");
            setOptions(distWarningPermanentPreference, AppSettings.volumeOptions, "m");
            setOptions(userSpeedLimitPreference, AppSettings.speedLimitValues, RadarCatalog.getInstance().speedUnit);
            dialogHelper = findPreference("bt_devices");
            // The list's own dialog is switched off, so a click goes to BluetoothPrefListener.
            dialogHelper.setDialogEnabled(false);
            dialogHelper.setOnPreferenceClickListener(new BluetoothPrefListener(this));
            findPreference("country").setOnPreferenceClickListener(p -> {
                // The picker reports back through onCountrySelected(index, changed).
                AppConfig.showCountryPicker(this::onCountrySelected);
                return true;
            });
            findPreference("go_pro").setOnPreferenceClickListener(p -> {
                startActivity(new Intent(getContext(), GoProActivity.class));
                return true;
            });
            // Account and reset ask first; only the Accept button runs the given listener.
            findPreference("account").setOnPreferenceClickListener(p -> ask(R.string.settings_login, R.string.settings_login_message, new LoginClickListener(this)));
            findPreference("reset").setOnPreferenceClickListener(p -> ask(R.string.settings_reset, R.string.settings_reset_message, new SettingsResetClickListener(this)));
            // Must run before the KEY_ loop below, because the radar switches it creates are found
            // there by key.
            addRadarTypes(findPreference("radars"));
        }
        // check skips keys with no switch on the screen.
        check("m_bUpdateAuto", settings.updateAuto);
        check("m_bCountryChangeAuto", settings.countryChangeAuto);
        check("m_bAvisosVoz", settings.alertVoiceEnabled);
        check("m_bAvisosSonoros", settings.soundAlertsEnabled);
        check("m_bAvisoVibrador", settings.vibrateAlertEnabled);
        check("m_bAvisoSpeed", settings.speedAlertEnabled);
        check("m_bSilenciarLlamada", settings.silenceCallEnabled);
        check("m_bAvisoGPS_Off", settings.gpsOffAlertEnabled);
        check("m_bShowTrafficCameras", settings.showTrafficCameras);
        // Types 0, 1 and 2 get no KEY_ switch from addRadarTypes, so check skips them unless the
        // XML defines one.
        for (RadarTypeEntry entry : RadarCatalog.typeEntries) {
            check("KEY_" + entry.name, settings.radarEnabled[entry.type]);
        }
        // The settings hold option indexes, which match the entry values that setOptions built.
        distWarningInitialPreference.setValue(String.valueOf(settings.initialAlertDistance));
        distWarningPermanentPreference.setValue(String.valueOf(settings.permanentAlertDistance));
        userSpeedLimitPreference.setValue(String.valueOf(settings.speedAlertIndex));
        ((ListPreference) findPreference("m_iNightMode")).setValue(String.valueOf(settings.nightMode));
        ((ListPreference) findPreference("m_iScreenMode")).setValue(String.valueOf(settings.screenMode));
        // Marks the stored devices by address; the names and addresses to pick from come from
        // updateViews below.
        Set<String> devices = new HashSet<>();
        for (BtDeviceEntry device : AppSettings.loadBluetoothDevices()) {
            devices.add(device.address);
        }
        dialogHelper.setValues(devices);
        updateViews();
    }

    private void check(String key, boolean value) {
        SwitchPreferenceCompat preference = findPreference(key);
        if (preference != null) {
            preference.setChecked(value);
        }
    }

    /** A list of values the settings keep by index, shown with their unit. */
    private static void setOptions(ListPreference preference, int[] values, String unit) {
        // Example: values {100, 200} with unit "m" give the entries "100 m" and "200 m" and the
        // entry values "0" and "1", so the chosen index is stored and onSharedPreferenceChanged
        // parses it back.
        String[] entries = new String[values.length];
        String[] indexes = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            entries[i] = values[i] + " " + unit;
            indexes[i] = String.valueOf(i);
        }
        preference.setEntries(entries);
        preference.setEntryValues(indexes);
    }

    /** Mobile and fixed radars open their speed filters; the other kinds have a switch each (type 0 is always off). */
    private void addRadarTypes(PreferenceCategory category) {
        for (RadarTypeEntry entry : RadarCatalog.typeEntries) {
            if (entry.type == 0) {
                continue;
            }
            Preference preference;
            // Types 1 and 2 get a plain preference, keyed filters_N, that opens
            // RadarFiltersFragment; every other type gets a switch keyed KEY_ plus its name, which
            // the default case of onSharedPreferenceChanged reads back.
            if (entry.type == 1 || entry.type == 2) {
                preference = new Preference(requireContext());
                preference.setKey("filters_" + entry.type);
                preference.setOnPreferenceClickListener(p -> showFilters(entry.type));
            } else {
                preference = new SwitchPreferenceCompat(requireContext());
                preference.setKey("KEY_" + entry.name);
            }
            preference.setTitle(entry.getName(0));
            category.addPreference(preference);
        }
    }

    /** Opens the speed filters of radar type 1 or 2 in the tab's stack. */
    public boolean showFilters(int type) {
        RadarFiltersFragment filters = new RadarFiltersFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        filters.setArguments(args);
        ((NavigationFragment) getParentFragment()).showFragment(filters);
        // Returning true marks the click as handled.
        return true;
    }

    private boolean ask(int title, int message, DialogInterface.OnClickListener accept) {
        AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(requireContext());
        builder.setTitle(title);
        builder.setMessage(message);
        // The negative button always runs CancelClickListener; only the positive one differs from
        // caller to caller.
        builder.setButton(DialogInterface.BUTTON_POSITIVE, R.string.accept, accept);
        builder.setButton(DialogInterface.BUTTON_NEGATIVE, R.string.cancel, new CancelClickListener(this));
        builder.show();
        return true;
    }

    /** The values that depend on the country, the account, the pro state and the paired devices. */
    public void updateViews() {
        // The screen is null until onCreatePreferences has run, so an early call from a callback
        // does nothing.
        if (getPreferenceScreen() == null) {
            return;
        }
        int country = AppConfig.getCountryIndex(AppSettings.getMapCountry());
        // An unknown country (-1) clears the summary.
        findPreference("country").setSummary(country == -1 ? null : AppConfig.getCountries()[country].name);
        findPreference("go_pro").setVisible(AppConfig.freeCheck.isFree());
        UserAccount account = UserAccount.getInstance();
        // A signed-in account without an email shows no summary.
        findPreference("account").setSummary(account != null ? account.data.optString("email", null) : getString(R.string.settings_login_summary));
        List<String> names = new ArrayList<>();
        List<String> addresses = new ArrayList<>();
        // A device without Bluetooth has no default adapter, so the list is left empty.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // Names and addresses are added in step, so they stay index-aligned; saveDevices
            // relies on that pairing.
            for (BluetoothDevice device : adapter != null ? adapter.getBondedDevices() : new HashSet<BluetoothDevice>()) {
                names.add(device.getName());
                addresses.add(device.getAddress());
            }
        } catch (SecurityException notAllowed) {
            // Without the Bluetooth permission the list stays empty.
        }
        // Stored addresses that are not among the bonded devices get no entry.
        dialogHelper.setEntries(names.toArray(new String[0]));
        dialogHelper.setEntryValues(addresses.toArray(new String[0]));
    }

    /** The store may hold other values (a country's): the preferences show them. */
    public void reloadSettings() {
        // Re-reads the store, then refreshes the values without rebuilding the screen.
        AppSettings.getInstance().loadSettings();
        reloadPreferences(1);
    }

    /** A country picked here is made the chosen one and its database downloaded. */
    public void onCountrySelected(int index, boolean changed) {
        // Picking the country already chosen does nothing.
        if (!changed) {
            return;
        }
        String code = AppConfig.getCountries()[index].code;
        AppConfig.changeCountry(code, new CountrySelectedCallback(this));
        CountryDownloadCallback result = new CountryDownloadCallback(this, code);
        AppConfig.updateDatabase(requireActivity(), new AppConfig.MessageHandler() {
            @Override
            public void onMessage(Message msg) {
                // msg.what 0 is passed on as 2, and any other value as 4.
                result.onResult(msg.what == 0 ? 2 : 4);
            }
        });
    }

    public void onDownloadFailed() {
        AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(requireContext());
        builder.setTitle(R.string.error);
        builder.setMessage(R.string.settings_download_failed);
        // With a null listener the Accept button only closes the dialog.
        builder.setButton(DialogInterface.BUTTON_POSITIVE, R.string.accept, null);
        builder.show();
    }

    public void onDownloadFinished() {
        updateViews();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null key (sent when the preferences are cleared) matches no setting and saves nothing.
        if (key == null) {
            return;
        }
        AppSettings settings = AppSettings.getInstance();
        switch (key) {
            // The defaults apply only when the key is absent; every switch defaults to on except
            // the vibration alert.
            case "m_bUpdateAuto": settings.updateAuto = prefs.getBoolean(key, true); break;
            case "m_bCountryChangeAuto": settings.countryChangeAuto = prefs.getBoolean(key, true); break;
            case "m_bAvisosVoz": settings.alertVoiceEnabled = prefs.getBoolean(key, true); break;
            case "m_bAvisosSonoros": settings.soundAlertsEnabled = prefs.getBoolean(key, true); break;
            case "m_bAvisoVibrador": settings.vibrateAlertEnabled = prefs.getBoolean(key, false); break;
            case "m_bAvisoSpeed": settings.speedAlertEnabled = prefs.getBoolean(key, true); break;
            case "m_bSilenciarLlamada": settings.silenceCallEnabled = prefs.getBoolean(key, true); break;
            case "m_bAvisoGPS_Off": settings.gpsOffAlertEnabled = prefs.getBoolean(key, true); break;
            case "m_bShowTrafficCameras": settings.showTrafficCameras = prefs.getBoolean(key, true); break;
            // List preferences store the index string that setOptions gave, so it parses back to
            // the option index.
            case "m_iDistAvisoInicial": settings.initialAlertDistance = Integer.parseInt(prefs.getString(key, "0")); break;
            case "m_iDistAvisoPermanente": settings.permanentAlertDistance = Integer.parseInt(prefs.getString(key, "0")); break;
            case "m_iVelocidadAviso": settings.speedAlertIndex = Integer.parseInt(prefs.getString(key, "0")); break;
            case "m_iNightMode":
                settings.nightMode = Integer.parseInt(prefs.getString(key, "0"));
                // Night and screen modes take effect at once as well as being saved.
                NightModeManager.getInstance().applyNightMode(settings.nightMode);
                break;
            case "m_iScreenMode":
                settings.screenMode = Integer.parseInt(prefs.getString(key, "0"));
                AppConfig.applyScreenMode(getActivity(), settings.screenMode);
                break;
            case "bt_devices":
                // Returns before saveSettings, because the devices go into their own string lists
                // and not into AppSettings fields.
                saveDevices(prefs.getStringSet(key, new HashSet<>()));
                return;
            default:
                // Radar switches are matched by name; an unmatched key changes nothing but still
                // reaches saveSettings.
                for (RadarTypeEntry entry : RadarCatalog.typeEntries) {
                    if (key.equals("KEY_" + entry.name)) {
                        settings.radarEnabled[entry.type] = prefs.getBoolean(key, true);
                    }
                }
        }
        // Reached by every non-null key except bt_devices.
        settings.saveSettings();
    }

    /** The chosen devices go to the store's Bluetooth list (AppSettings.loadBluetoothDevices). */
    private void saveDevices(Set<String> chosen) {
        List<String> names = new ArrayList<>();
        List<String> addresses = new ArrayList<>();
        CharSequence[] entries = dialogHelper.getEntries();
        CharSequence[] values = dialogHelper.getEntryValues();
        // Example: entries ["Car", "Phone"], values ["A", "B"] and chosen {"B", "C"} give names
        // [Phone] and addresses [B]; "C" is no longer bonded and is dropped.
        for (int i = 0; i < values.length; i++) {
            if (chosen.contains(values[i].toString())) {
                names.add(entries[i].toString());
                addresses.add(values[i].toString());
            }
        }
        // The two lists are written in step, one name per address.
        AppSettings.writeStringList(AppSettings.getSettingsPrefs(), "bt_devices_name", names);
        AppSettings.writeStringList(AppSettings.getSettingsPrefs(), "bt_devices_address", addresses);
    }

    @Override
    public void onProUpgraded() {
        // After an upgrade, updateViews hides the go_pro entry.
        updateViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 refreshes the views.
        if (requestCode == 1000) {
            updateViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so the values reloadPreferences sets during
        // onCreatePreferences are not copied back.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A newer instance may already have replaced this one, and it must stay.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
