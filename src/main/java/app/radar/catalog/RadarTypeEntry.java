package app.radar.catalog;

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
}
