/*
 * Resolves a country index for the splash screen. It first tries the value passed to
 * onCountryFound. If that is null or unknown to AppConfig, it asks ApiClient to look the country
 * up from the stored coordinates. A recognized result goes to the splash screen's country
 * listener; otherwise a country picker is shown with that listener.
 */
package app.radar;

import android.location.Location;

import com.bridemex.radarbot.Splash;

import org.json.JSONObject;

import app.network.ApiResponse;
import app.api.geo.CountryListener;
import app.outline.Outlines;

public class CountryLocator implements CountryListener {
    public final Location location;
    public final Splash splash;

    public CountryLocator(Splash splash, Location location) {
        this.splash = splash;
        this.location = location;
    }

    public void onCountryFound(String country) {
        if (DebugFlags.debugLogging) {
            Outlines.logConcat("Google onCountryFound: ", country, "GPSTracker");
        }
        int countryIndex = AppConfig.getCountryIndex(country);
        // getCountryIndex returns -1 for values it does not recognize, so null and unknown names
        // both take the coordinate fallback.
        if (country == null || countryIndex == -1) {
            // Fall back to resolving the country from the coordinates
            ApiClient.findCountry(this.location.getLatitude(), this.location.getLongitude(), new ApiClient.RequestCallback() {
                public void onResult(JSONObject json, ApiResponse apiResponse) {
                    // A non-null apiResponse is treated as a failed lookup and yields null. So
                    // country_code is read from json only on success, and a missing key also gives
                    // null.
                    String optString = apiResponse == null ? json.optString("country_code", null) : null;
                    if (DebugFlags.debugLogging) {
                        Outlines.logConcat("Country found: ", optString, "COUNTRY NOM.");
                    }
                    int countryIndex = AppConfig.getCountryIndex(optString);
                    // This is the last automatic attempt; if it also fails, the user must pick the
                    // country by hand.
                    if (optString == null || countryIndex == -1) {
                        AppConfig.showCountryPicker(CountryLocator.this.splash.countryListener);
                    } else {
                        CountryLocator.this.splash.countryListener.onCountrySelected(countryIndex, true);
                    }
                }
            });
        } else {
            this.splash.countryListener.onCountrySelected(countryIndex, true);
        }
    }
}
