package app.radar.catalog;

import android.content.res.Resources;

import app.data.DeviceInfo;
import app.radar.AppConfig;
import app.radar.AppSettings;
import app.radar.MapFragment;
import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarwarner_lite.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The radar catalog: the kinds of radar and the speeds their filters know, and the radars and
 * alerts of the chosen country, read from its database file (the JSON the server sends:
 * "speed_unit", "radars" and "alerts" arrays of points).
 */
public class RadarCatalog {
    private static RadarCatalog instance;

    public static List<RadarTypeEntry> typeEntries = new ArrayList<>();
    public static int[] speeds = new int[0];
    /** The preference that holds the date of the country's database. */
    public static String datePrefKey = "database_date";

    public String country;
    public String speedUnit = "km/h";
    public List<AlertData> radars = new ArrayList<>();
    /** The alerts the database brought. */
    public List<AlertData> primaryAlerts = new ArrayList<>();
    /** The alerts the tracking service has received since. */
    public List<AlertData> secondaryAlerts = new ArrayList<>();
    /** Every alert once, the database's first. */
    public List<AlertData> alerts = new ArrayList<>();
    public List<AlertData> allAlerts = alerts;
    public List<AlertData> myAlerts = new ArrayList<>();

    public static synchronized RadarCatalog getInstance() {
        if (instance == null) {
            instance = new RadarCatalog();
            instance.country = AppSettings.getMapCountry();
            setCountry(instance.country);
            instance.read();
            instance.join();
        }
        return instance;
    }

    public RadarCatalog() {
        Resources res = RadarApp.getAppContext().getResources();
        String[] names = res.getStringArray(R.array.radar_type_names);
        List<RadarTypeEntry> entries = new ArrayList<>();
        for (int type = 0; type < names.length; type++) {
            entries.add(new RadarTypeEntry(type, names[type]));
        }
        typeEntries = entries;
        speeds = res.getIntArray(R.array.radar_speeds);
    }

    /** The database file of a country. */
    public static String fileNameFor(String country) {
        return "radars_" + country + ".json";
    }

    /** Today's date, stored with a database when it is downloaded. */
    public static String getDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** The catalog reads and downloads this country's database from now on. */
    public static void setCountry(String country) {
        AppConfig.dataName = country;
        datePrefKey = "database_date_" + country;
        if (instance != null) {
            instance.country = country;
        }
    }

    public static void loadCountry(String country) {
        setCountry(country);
        reload();
    }

    /** Reads the country's database file again and shows what it holds. */
    public static void reload() {
        getInstance().read();
        refresh();
    }

    /** Joins the alert lists anew and redraws the map's radars and alerts. */
    public static void refresh() {
        getInstance().join();
        if (MapFragment.instance != null) {
            MapFragment.instance.refresh(false);
        }
    }

    private void join() {
        List<AlertData> all = new ArrayList<>(this.primaryAlerts);
        Set<Integer> ids = new HashSet<>();
        for (AlertData alert : all) {
            ids.add(alert.id);
        }
        for (AlertData alert : this.secondaryAlerts) {
            if (ids.add(alert.id)) {
                all.add(alert);
            }
        }
        List<AlertData> mine = new ArrayList<>();
        for (AlertData alert : all) {
            if (this.isOwnAlert(alert)) {
                mine.add(alert);
            }
        }
        this.alerts = all;
        this.allAlerts = all;
        this.myAlerts = mine;
    }

    /** The number of radars and alerts the database holds. */
    public static int size() {
        RadarCatalog catalog = getInstance();
        return catalog.radars.size() + catalog.primaryAlerts.size();
    }

    public RadarTypeEntry getRadarType(int type) {
        return typeEntries.get(type);
    }

    /** Whether this device sent the alert. */
    public boolean isOwnAlert(AlertData alert) {
        return alert.user != null && alert.user.equals(DeviceInfo.getDeviceId(RadarApp.getAppContext()));
    }

    private void read() {
        radars = new ArrayList<>();
        primaryAlerts = new ArrayList<>();
        File file = new File(AppConfig.dataDir + fileNameFor(AppConfig.dataName));
        if (AppConfig.dataName == null || !file.exists()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            speedUnit = json.optString("speed_unit", speedUnit);
            radars = points(json.optJSONArray("radars"));
            primaryAlerts = points(json.optJSONArray("alerts"));
        } catch (Exception e) {
            // An unreadable file leaves the catalog empty, as a missing one does.
        }
    }

    private static List<AlertData> points(JSONArray array) {
        List<AlertData> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(AlertData.fromJson(array.optJSONObject(i)));
        }
        return list;
    }
}
