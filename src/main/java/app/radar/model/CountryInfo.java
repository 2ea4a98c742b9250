package app.radar.model;

/**
 * A country the app has radar data for: its ISO code (lower case) and its name.
 */
public class CountryInfo {
    public final String code;
    public final String name;

    public CountryInfo(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
