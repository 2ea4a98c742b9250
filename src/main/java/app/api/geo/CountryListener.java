package app.api.geo;

/**
 * Told the country code of the device's location (null when it is unknown).
 */
public interface CountryListener {
    void onCountryFound(String countryCode);
}
