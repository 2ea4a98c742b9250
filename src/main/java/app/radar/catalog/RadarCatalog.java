package app.radar.catalog;

import android.content.res.Resources;
import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarwarner_lite.R;
import java.util.ArrayList;
import java.util.List;

/**
 * The radar catalog: the kinds of radar and the speeds their filters know.
 */
public class RadarCatalog {
    private static RadarCatalog instance;

    public static List<RadarTypeEntry> typeEntries = new ArrayList<>();
    public static int[] speeds = new int[0];
    public final List<AlertData> alerts = new ArrayList<>();

    public static synchronized RadarCatalog getInstance() {
        if (instance == null) {
            instance = new RadarCatalog();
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
}
