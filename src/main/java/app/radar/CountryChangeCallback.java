/*
 * Reacts to the result of switching the map country for GPSTracker. Status 4 updates the database
 * and signals the tracker once the handler's message arrives. Any other status falls back to the
 * stored country and reloads the catalog right away. Either path ends in onCountryReady.
 */
package app.radar;

import android.os.Message;

import app.logging.Logger;
import app.radar.catalog.RadarCatalog;

import com.bridemex.radarbot.GPSTracker;

public class CountryChangeCallback implements AppConfig.StatusListener {
    public final GPSTracker tracker;
    public final String country;

    public CountryChangeCallback(GPSTracker owner, String country) {
        this.tracker = owner;
        this.country = country;
    }

    @Override
    public void onStatus(int status) {
        if ( status == 4 ) {
            AppConfig.MessageHandler handler = new AppConfig.MessageHandler() {
                @Override
                public void onMessage(Message msg) {
                    tracker.onCountryReady();
                }
            };
            // Here onCountryReady waits for the handler's message instead of being called
            // directly.
            AppConfig.updateDatabase(tracker, handler);
        }
        else {
            if (DebugFlags.debugLogging) {
                Logger.d("GPSTracker", "Error cambiando de país. Usando " + country);
            }

            // Settings, catalog country and catalog contents are all set to the fallback country
            // before the tracker is told.
            AppSettings.setMapCountry( country );
            RadarCatalog.setCountry( country );
            RadarCatalog.reload();
            tracker.onCountryReady();
        }
    }
}
