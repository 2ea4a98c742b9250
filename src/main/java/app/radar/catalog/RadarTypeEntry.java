package app.radar.catalog;

import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarwarner_lite.R;

/**
 * One kind of radar: its type number and its name.
 */
public class RadarTypeEntry {
    public final int type;
    public final String name;

    public RadarTypeEntry(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /** The type's name as the app shows it, with the speed when there is one. */
    public String getName(int speed) {
        String title = RadarApp.getAppContext().getResources().getStringArray(R.array.alert_name)[type];
        return speed == 0 ? title : title + " " + speed + " " + RadarCatalog.getInstance().speedUnit;
    }
}
