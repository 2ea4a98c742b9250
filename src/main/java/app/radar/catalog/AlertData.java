package app.radar.catalog;

import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarwarner_lite.R;

import org.json.JSONObject;

/**
 * One radar or alert point of the catalog. Radars carry their type and speed (subtype); user
 * alerts (kind 11) also carry their status, comment, reliability and the device that sent them.
 */
public class AlertData {
    public int id;
    public int type;
    public int subtype;
    public int kind;
    public int status;
    public int reliability;
    public double latitude;
    public double longitude;
    public String address;
    public String comment;
    public String user;
    public long time;

    /** One point as the database file holds it. */
    public static AlertData fromJson(JSONObject json) {
        AlertData data = new AlertData();
        data.id = json.optInt("id");
        data.type = json.optInt("type");
        data.subtype = json.optInt("subtype");
        data.kind = json.optInt("kind", data.type);
        data.status = json.optInt("status");
        data.reliability = json.optInt("reliability");
        data.latitude = json.optDouble("lat");
        data.longitude = json.optDouble("lon");
        data.address = json.optString("address", null);
        data.comment = json.optString("comment", null);
        data.user = json.optString("user", null);
        data.time = json.optLong("time");
        return data;
    }

    /** The name of the point's type, as the app shows it. */
    public String getTypeName() {
        return RadarApp.getAppContext().getResources().getStringArray(R.array.alert_name)[type];
    }

    /** The type's name with the speed, e.g. "Fixed radar 120 km/h". */
    public String getText() {
        return subtype == 0 ? getTypeName() : getTypeName() + " " + subtype + " " + RadarCatalog.getInstance().speedUnit;
    }

    /** The name of the type's icon. */
    public String getIconKey() {
        return RadarCatalog.typeEntries.get(type).name;
    }
}
