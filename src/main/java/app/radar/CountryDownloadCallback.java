/*
 * Handles the result of downloading a country's radar data from the settings screen.
 */
package app.radar;

import app.radar.catalog.RadarCatalog;

public class CountryDownloadCallback implements AppConfig.DownloadCallback {
    public final SettingsFragment host;
    public final String country;

    public CountryDownloadCallback(SettingsFragment host, String country) {
        this.host = host;
        this.country = country;
    }

    @Override
    public void onResult(int result) {
        // Result 4 reports failure to the fragment and skips the catalog refresh.
        if (result == 4) {
            this.host.onDownloadFailed();
            return;
        }
        // With result 2 and an empty catalog, the country becomes the map country and its data is
        // loaded before the refresh.
        if (result == 2 && RadarCatalog.size() == 0) {
            AppSettings.setMapCountry(this.country);
            RadarCatalog.loadCountry(this.country);
        }
        RadarCatalog.refresh();
        this.host.onDownloadFinished();
    }
}
