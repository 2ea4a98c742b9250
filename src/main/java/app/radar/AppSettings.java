/*
 * Keeps the user's settings as public fields of one shared instance, loaded from and saved to the
 * private SharedPreferences file "settings_radar". The constructor fills three static option
 * tables from resources and then calls loadSettings. loadSettings wipes stored values whenever the
 * stored settings version is not 8, then reads each field with its default. saveSettings writes
 * every field back under the same keys, stores version 8 and sends the local broadcast
 * "SettingsSavedMessage". Per-type toggles and two per-subtype filter maps decide, through
 * isFilterEnabled, which alerts are shown, and static helpers store string lists as indexed keys
 * for remembered Bluetooth devices.
 */
package app.radar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.radar.catalog.AlertData;
import app.radar.catalog.RadarCatalog;
import app.radar.catalog.RadarTypeEntry;
import app.logging.Logger;

import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarwarner_lite.R;

import java.util.ArrayList;
import java.util.List;

public class AppSettings
{
    /**
     * Filled from resources by every constructor call; getSpeedLimit indexes speedLimitValues with
     * speedAlertIndex.
     */
    public static int[] distanceOptions;
    public static int[] volumeOptions;
    public static int[] speedLimitValues;
    /**
     * Created on first use by getInstance with the application context.
     */
    public static AppSettings instance;

    /**
     * Indexed by radar type, so every catalog type must be below 12; loadSettings forces index 0
     * to false, and isFilterEnabled reads this array for every type except 1 and 2.
     */
    public boolean[] radarEnabled = new boolean[12];
    /**
     * Keyed by subtype (the values of RadarCatalog.speeds) and consulted for type 2;
     * camouflagedRadarFilters plays the same role for type 1.
     */
    public SparseBooleanArray fixedRadarFilters = new SparseBooleanArray();
    public SparseBooleanArray camouflagedRadarFilters = new SparseBooleanArray();
    public boolean speedAlertEnabled;
    public boolean alertVoiceEnabled;
    public int voiceType;
    public boolean silenceCallEnabled;
    public boolean vibrateAlertEnabled;
    public boolean soundAlertsEnabled;
    public boolean backgroundGps;
    public int representationSystem;
    public int screenMode;
    public boolean radarsMyWay;
    public int initialAlertDistance;
    public int permanentAlertDistance;
    public int speedAlertIndex;
    public boolean fixedSpeedAlertEnabled;
    public boolean gpsOffAlertEnabled;
    /**
     * 1 when the resource flag for internal voices is set, else 0, and used as the default for
     * voiceType.
     */
    public int defaultVoiceType;
    public Context context;
    public boolean showMap;
    public boolean showTrafficCameras;
    public boolean showOverlay;
    public boolean usePhoneSpeaker;
    public boolean handsFree;

    public int nightMode;
    public int nightModeColor;
    public boolean showTraffic;
    public boolean gpsFusedLocation;
    public boolean countryChangeAuto;
    public boolean updateAuto;
    public int autoPowerOffTime;
    /**
     * 0, 1 or 2, turned into a gain by getVolumeFactor; the load default 1 gives 0.5.
     */
    public int soundVolume;
    public boolean playTtsAlertText;
    public boolean fullSizeWidget;

    public AppSettings( Context context )
    {
        this.context = context;
        // The catalog is obtained before loadSettings, which reads RadarCatalog.typeEntries and
        // RadarCatalog.speeds.
        RadarCatalog.getInstance();

        final boolean hasInternalVoices = context.getResources().getBoolean( R.bool.tts_default_internal_locutions );
        defaultVoiceType = hasInternalVoices ? 1 : 0;
        distanceOptions = context.getResources().getIntArray( R.array.alert_distances );
        volumeOptions = context.getResources().getIntArray( R.array.permanent_alert_distances );
        speedLimitValues = context.getResources().getIntArray( R.array.user_speed_limits );

        loadSettings();
    }

    /**
     * A list is stored as key_length plus key_0 to key_(n-1); if the length is 0 or absent,
     * nothing is written. For key "bt_devices_name" with length 2, it removes the length key, then
     * "_1" and "_0".
     */
    public static void removeStringList( SharedPreferences prefs, String key )
    {
        final int length = prefs.getInt( key + "_length", 0 );
        if( length != 0 ) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.remove( key + "_length" );

            for( int i = length - 1; i >= 0; --i ) {
                edit.remove( key + "_" + i );
            }

            edit.apply();
        }
    }
    /**
     * The old list is removed first so that a shorter new list leaves no stale index keys behind.
     * An empty list leaves only the removal, which reads back as an empty list.
     */
    public static void writeStringList( SharedPreferences prefs, String key, List<String> list )
    {
        // Borro primero
        removeStringList( prefs, key );

        if( !list.isEmpty() ) {
            SharedPreferences.Editor edits = prefs.edit();
            edits.putInt( key + "_length", list.size() );
            int i = 0;
            for( String name : list ) {
                edits.putString( key + "_" + i, name );
                ++i;
            }
            edits.apply();
        }
    }
    /**
     * Returns an empty list when no length is stored; an index key that is missing comes back as a
     * null element.
     */
    public static List<String> readStringList( SharedPreferences prefs, String key )
    {
        final List list = new ArrayList();

        int length = prefs.getInt( key + "_length", 0 );
        if( length != 0 ) {
            for( int i = 0; i < length; ++i ) {
                list.add( prefs.getString( key + "_" + i, null ) );
            }
        }

        return list;
    }

    public static SharedPreferences getSettingsPrefs() {
        return getPrefs( RadarApp.getInstance() );
    }
    public static SharedPreferences getPrefs( Context context ) {
        return context.getSharedPreferences("settings_radar" , Context.MODE_PRIVATE );
    }

    /**
     * Every caller shares this one object, so a change to a field is seen app-wide but is only
     * persisted by saveSettings.
     */
    public static AppSettings getInstance()
    {
        if( instance == null ) {
            instance = new AppSettings( RadarApp.getInstance() );
        }

        return instance;
    }

    /**
     * Synchronized with saveSettings so that a load never interleaves with a save on the same
     * instance.
     */
    public synchronized void loadSettings()
    {
        SharedPreferences sp = getPrefs( context );

        // In case app was updated, reset to default settings
        final int settingsKeyVersion = 8;
        int version = sp.getInt( "AppSettingsVersionKey", -1 );
        // resetSettings(false) clears both preference files, so every read below falls back to its
        // default. Storing 8 afterwards makes the reset happen once per version change.
        if( version != settingsKeyVersion ) {
            resetSettings( false );

            sp.edit().putInt( "AppSettingsVersionKey", settingsKeyVersion ).apply();

            RemoteConfigManager.AppUtils.logEventTo( RadarApp.getInstance(), "setDefaultSettings", null, 1 );
        }

        // backgroundGps and radarsMyWay are always set to true here, whatever saveSettings stored.
        backgroundGps = true;
        showMap = sp.getBoolean( "m_bShowMap", true );

        representationSystem = sp.getInt( "m_iRepresentationSystem", 0 );
        // A stored -1 is mapped to 0, and the same is done for the screen mode, both alert
        // distances and the speed index.
        if( representationSystem == -1 ) {
            representationSystem = 0;
        }

        screenMode = sp.getInt( "m_iScreenMode", 0 );
        if( screenMode == -1 ) {
            screenMode = 0;
        }

        nightMode = sp.getInt( "m_iNightMode", 0 );

        radarsMyWay = true;
        alertVoiceEnabled = sp.getBoolean( "m_bAvisosVoz", true );

        voiceType = sp.getInt( "m_iVoice", defaultVoiceType );

        soundAlertsEnabled = sp.getBoolean( "m_bAvisosSonoros", true );
        vibrateAlertEnabled = sp.getBoolean( "m_bAvisoVibrador", false );

        initialAlertDistance = sp.getInt( "m_iDistAvisoInicial", 0 );
        if( initialAlertDistance == -1 ) {
            initialAlertDistance = 0;
        }

        permanentAlertDistance = sp.getInt( "m_iDistAvisoPermanente", 0 );
        if( permanentAlertDistance == -1 ) {
            permanentAlertDistance = 0;
        }

        speedAlertEnabled = sp.getBoolean( "m_bAvisoSpeed", true );

        silenceCallEnabled = sp.getBoolean( "m_bSilenciarLlamada", true );
        gpsOffAlertEnabled = sp.getBoolean( "m_bAvisoGPS_Off", true );

        speedAlertIndex = sp.getInt( "m_iVelocidadAviso", 0 );
        if( speedAlertIndex == -1 ) {
            speedAlertIndex = 0;
        }

        fixedSpeedAlertEnabled = sp.getBoolean( "m_bAvisoVelocidadFija", false );

        for( RadarTypeEntry entry : RadarCatalog.typeEntries ) {
            AppConfig.featureState.check();
            // Each type's key is "KEY_" plus the entry name and defaults to true, so a type new to
            // the catalog starts enabled.
            radarEnabled[entry.type] = sp.getBoolean( "KEY_" + entry.name, true );
        }

        // Type 0 is always disabled
        radarEnabled[0] = false;

        // readFilters returns null when the key is absent; initFilters(false) below then supplies
        // an empty map and default entries while keeping the stored ones.
        fixedRadarFilters = readFilters( sp, "m_bFiltersRadarFijo", null );

        camouflagedRadarFilters = readFilters( sp, "m_bFiltersRadarCamuflado", null );

        initFilters( false );

        showTrafficCameras = sp.getBoolean( "m_bShowTrafficCameras",true );
        showOverlay = sp.getBoolean( "m_bShowOverlay",false );
        usePhoneSpeaker = sp.getBoolean( "m_usePhoneSpeaker",false );
        handsFree = sp.getBoolean( "m_handsfree",true );

        nightMode = sp.getInt( "m_iNightMode", 0 );
        nightModeColor = sp.getInt( "m_iNightModeColor", 0 );

        showTraffic = sp.getBoolean( "m_bShowTraffic",false );

        // Fused location is on by default for "auto", and for "core_except_xiaomi" only on Xiaomi devices
        final boolean defaultXiaomiCore;
        if( RemoteConfigManager.getInstance().getString( "location_manager" ).equalsIgnoreCase( "auto" ) ) {
            defaultXiaomiCore = true;
        }
        else if( RemoteConfigManager.getInstance().getString( "location_manager" ).equalsIgnoreCase( "core_except_xiaomi" ) ) {
            // This only sets the default; a stored m_bGPSFusedLocation value wins. The
            // manufacturer check is a lower-case substring match.
            defaultXiaomiCore = Build.MANUFACTURER.toLowerCase().contains( "xiaomi" );
        }
        else {
            defaultXiaomiCore = false;
        }

        gpsFusedLocation = sp.getBoolean( "m_bGPSFusedLocation", defaultXiaomiCore );
        countryChangeAuto = sp.getBoolean( "m_bCountryChangeAuto",true );
        updateAuto = sp.getBoolean( "m_bUpdateAuto",true );
        autoPowerOffTime = sp.getInt( "m_iAutoPowerOffTime",1 );
        soundVolume = sp.getInt( "m_iSoundVolume",1 );
        playTtsAlertText = sp.getBoolean( "m_bPlayTtsAlertText",false );
        fullSizeWidget = sp.getBoolean( "m_bFullSizeWidget",false );

        Logger.log("LOAD", "SETTINGS --------------------------");
    }

    /**
     * With clear true both maps are emptied, so every speed gets its default again; with false,
     * only speeds that have no entry yet are filled. A null map is replaced by an empty one first.
     */
    public final void initFilters( boolean clear )
    {
        if( fixedRadarFilters == null ) {
            fixedRadarFilters = new SparseBooleanArray();
        }

        if( camouflagedRadarFilters == null ) {
            camouflagedRadarFilters = new SparseBooleanArray();
        }

        if( clear ) {
            fixedRadarFilters.clear();
            camouflagedRadarFilters.clear();
        }

        final String PREF_MOBILE_RADAR_FILTER = "default_mobile_radar_filter";
        // The switch below needs this to be non-null, because a switch on a null String throws.
        String defaultFilter = RemoteConfigManager.getInstance().getString( PREF_MOBILE_RADAR_FILTER );
        final int[] types = RadarCatalog.speeds;
        final int count = types.length;
        for( int i = 0; i < count; ++i ) {
            final int type = types[i];

            if( fixedRadarFilters.indexOfKey( type ) < 0 ) {
                // Fixed-radar subtypes always default to enabled.
                fixedRadarFilters.put( type, true );
            }

            if( camouflagedRadarFilters.indexOfKey( type ) < 0 ) {
                // Any value other than the three names leaves the mobile-radar default disabled.
                boolean enabled = false;
                switch( defaultFilter ) {
                    case "police_controls":
                        enabled = (type == 0);
                        break;

                    case "police_high_speeds":
                        // The upper half is chosen by position in RadarCatalog.speeds, not by
                        // value. With 6 speeds, count >> 1 is 3, so positions 3 to 5 are enabled,
                        // along with a speed of 0.
                        enabled = (type == 0) || i >= (count >> 1);
                        break;

                    case "all":
                        enabled = true;
                        break;
                }

                camouflagedRadarFilters.put( type, enabled );
            }
        }
    }

    public float getVolumeFactor()
    {
        // Gives 1 for 2, 0.5 for 1 and 0 for 0; any other value plays at full volume.
        switch( soundVolume ) {
            case 2:
                return 1;

            case 1:
                return 0.5f;

            case 0:
                return 0;
        }
        return 1.0f;
    }

    /**
     * Parses the "type,flag;type,flag" string made by writeFilters. substring(0, length - 2) drops
     * the comma and the one-character flag, and only a final '1' means enabled. For example,
     * "60,1;80,0" gives {60: true, 80: false}. An absent key returns null.
     */
    public final SparseBooleanArray readFilters(SharedPreferences sp, String key, SparseBooleanArray defaultValues )
    {
        SparseBooleanArray result = null;
        final String value = sp.getString( key, null );
        if( value != null ) {
            final String[] items = value.split(";");
            result = new SparseBooleanArray( items.length );
            for( final String item : items ) {
                final int type = Integer.parseInt( item.substring( 0, item.length() - 2 ) );
                final boolean enabled = item.charAt(item.length() - 1) == '1';
                result.put( type, enabled );
            }
        }

        return result;
    }

    /**
     * Writes every field in one editor and one apply.
     */
    public synchronized void saveSettings()
    {
        SharedPreferences sp = getPrefs( context );
        final SharedPreferences.Editor edits = sp.edit();

        edits.putBoolean( "m_bBackgroundGPS", backgroundGps );
        // Rewrites the map country with its currently stored value.
        edits.putString( "m_sMapCountry", getMapCountry() );
        edits.putBoolean( "m_bShowMap", showMap );

        edits.putInt( "m_iRepresentationSystem", representationSystem );
        edits.putInt( "m_iScreenMode", screenMode );
        edits.putBoolean( "m_bRadarsMyWay", radarsMyWay );
        edits.putBoolean( "m_bAvisosVoz", alertVoiceEnabled );

        edits.putInt( "m_iVoice", voiceType );

        edits.putBoolean( "m_bAvisosSonoros", soundAlertsEnabled );
        edits.putBoolean( "m_bAvisoVibrador", vibrateAlertEnabled );

        edits.putInt( "m_iDistAvisoInicial", initialAlertDistance );
        edits.putInt( "m_iDistAvisoPermanente", permanentAlertDistance );

        edits.putBoolean( "m_bAvisoSpeed", speedAlertEnabled );
        edits.putBoolean( "m_bSilenciarLlamada", silenceCallEnabled );
        edits.putBoolean( "m_bAvisoGPS_Off", gpsOffAlertEnabled );

        edits.putInt( "m_iVelocidadAviso", speedAlertIndex );
        edits.putBoolean( "m_bAvisoVelocidadFija", fixedSpeedAlertEnabled );

        // Uses the same "KEY_" + name keys that loadSettings reads.
        for( int i = 0; i < RadarCatalog.typeEntries.size(); ++i ) {
            final RadarTypeEntry entry = RadarCatalog.typeEntries.get( i );
            edits.putBoolean( "KEY_" + entry.name, radarEnabled[entry.type] );
        }

        writeFilters( edits, "m_bFiltersRadarFijo", fixedRadarFilters );

        writeFilters( edits, "m_bFiltersRadarCamuflado", camouflagedRadarFilters );

        edits.putBoolean( "m_bShowTrafficCameras",showTrafficCameras );
        edits.putBoolean( "m_bShowOverlay",showOverlay );
        edits.putBoolean( "m_usePhoneSpeaker",usePhoneSpeaker );
        edits.putBoolean( "m_handsfree",handsFree );

        edits.putInt( "m_iNightMode", nightMode );
        edits.putInt( "m_iNightModeColor", nightModeColor );

        edits.putBoolean( "m_bShowTraffic",showTraffic );
        edits.putBoolean( "m_bGPSFusedLocation",gpsFusedLocation );

        edits.putBoolean( "m_bCountryChangeAuto",countryChangeAuto );
        edits.putBoolean( "m_bUpdateAuto",updateAuto );
        edits.putInt( "m_iAutoPowerOffTime",autoPowerOffTime );
        edits.putInt( "m_iSoundVolume",soundVolume );

        edits.putBoolean( "m_bPlayTtsAlertText",playTtsAlertText );
        edits.putBoolean( "m_bFullSizeWidget",fullSizeWidget );

        //
        // Guardar la version de los valores guardados para despues poder actualizar por defecto
        // si cambia la versión.
        //
        edits.putInt( "AppSettingsVersionKey", 8 );
        edits.apply();

        // Avisar que se ha guardado
        LocalBroadcastManager.getInstance( context ).sendBroadcast( new Intent( "SettingsSavedMessage" ) );

        Logger.log("SAVE", "SETTINGS --------------------------");
    }

    /**
     * Entries come out in the map's ascending key order, separated by ';' with no trailing
     * separator. An empty map writes "".
     */
    public final void writeFilters( SharedPreferences.Editor edits, String key, SparseBooleanArray filters )
    {
        StringBuilder value = new StringBuilder();
        final int count = filters.size();
        for( int i = 0; i < count; ++i ) {
            final int type = filters.keyAt(i);
            final boolean enabled = filters.valueAt(i);
            if( i != 0 ) {
                value.append(';');
            }
            value.append(type);
            value.append(',');
            value.append( enabled ? '1' : '0');
        }

        edits.putString( key, value.toString() );
    }

    public int getSpeedLimit() {
        // speedAlertIndex must be a valid index into the resource array.
        return AppSettings.speedLimitValues[ speedAlertIndex ];
    }

    /**
     * Passes subtype 0, so for types 1 and 2 the answer is the filter entry for subtype 0.
     */
    public boolean isTypeEnabled( int type ) {
        return isFilterEnabled( type, 0 );
    }


    /**
     * SparseBooleanArray.get returns false for a missing key, so a subtype with no filter entry is
     * hidden. Other types must be between 0 and 11 for radarEnabled.
     */
    public boolean isFilterEnabled( int type, int subtype )
    {
        // Logica de filtrado para un radar cuando tiene campos adicionales.
        switch( type ) {
            case 1:
                return camouflagedRadarFilters.get( subtype );

            case 2:
                return fixedRadarFilters.get( subtype );

            default:
                // Filtrado basico
                return radarEnabled[type];
        }
    }

    public static String getMapCountry() {
        // Returns null when no country has been stored.
        final SharedPreferences sp = getPrefs( RadarApp.getInstance() );
        final String serverValue = sp.getString( "m_sMapCountry", null );
        return serverValue;
    }

    public static void setMapCountry( String code ) {
        SharedPreferences sp = getPrefs( RadarApp.getInstance() );
        sp.edit().putString( "m_sMapCountry", code).apply();
    }

    /**
     * The two preserved values are read before anything is cleared. With reload false, the fields
     * keep their old values until the next loadSettings.
     */
    public void resetSettings( boolean reload )
    {
        // The map country and the pro upgrade flag survive the reset
        final String currentMapCountry = getMapCountry();
        final boolean hasProUpgrade = PreferenceManager.getDefaultSharedPreferences( context ).getBoolean( "PRO_UPGRADE_PREF_KEY", false );

        SharedPreferences sp = getPrefs( context );
        sp.edit().clear().apply();

        sp = PreferenceManager.getDefaultSharedPreferences( context );
        // SharedPreferences applies clear before the puts in the same editor, so the pro flag
        // survives.
        sp.edit().clear().putBoolean( "PRO_UPGRADE_PREF_KEY", hasProUpgrade ).apply();

        setMapCountry( currentMapCountry );

        if( reload )
        {
            loadSettings();
        }
    }

    /**
     * The three lists are parallel by index. If the name and address counts differ, nothing is
     * returned. An alias list that is shorter than the others gives null aliases.
     */
    public static List<BtDeviceEntry> loadBluetoothDevices()
    {
        final ArrayList<BtDeviceEntry> devices = new ArrayList<>();

        final SharedPreferences prefs = getSettingsPrefs();
        List<String> names = readStringList( prefs, "bt_devices_name" );
        List<String> aliases = readStringList( prefs, "bt_devices_alias" );
        List<String> addresses = readStringList( prefs, "bt_devices_address" );

        if( names.size() == addresses.size() ) {
            devices.ensureCapacity( names.size() );
            for( int i = 0; i < names.size(); ++i ) {
                final String name = names.get( i );
                final String alias = (i < aliases.size()) ? aliases.get( i ) : null;
                final String address = addresses.get( i );
                final BtDeviceEntry device = new BtDeviceEntry( name, alias, address );
                devices.add( device );
            }
        }

        return devices;
    }

    public boolean isRadarEnabled(AlertData alert) {
        return isFilterEnabled( alert.type, alert.subtype );
    }
}
