/*
 * Opens the map alert that a deep link's "id" query parameter points to. The id is looked up in
 * the current RadarCatalog alerts, and the first match goes to MapFragment.showAlert.
 */
package app.radar;

import android.net.Uri;

import androidx.core.util.Consumer;

import app.radar.catalog.AlertData;
import app.radar.catalog.RadarCatalog;
import f.k.a.deeplink.DeepLink;

import com.bridemex.radarbot.MainActivity;

import java.util.Iterator;
import java.util.Objects;

public final class DeepLinkHandler implements Consumer {
    public final MainActivity activity;

    @Override
    public final void accept(Object object) {
        MainActivity activity = this.activity;
        DeepLink result = (DeepLink) object;

        Objects.requireNonNull(activity);
        Uri uri = result.uri;
        int alertId = 0;

        // A missing uri or "id", or an id that isn't a number, leaves alertId 0, which shows nothing.
        String id = uri != null ? uri.getQueryParameter("id") : null;
        if (id != null) {
            try {
                alertId = Integer.parseInt(id);
            } catch (NumberFormatException e) {
                // an unknown alert
            }
        }

        // Zero also serves as the "no alert" value, so a link with id=0 is ignored.
        if (alertId != 0) {
            RadarCatalog catalog = RadarCatalog.getInstance();

            // A linear scan in list order. break stops at the first alert with this id, and when
            // none matches nothing is shown.
            Iterator<AlertData> iterator = catalog.alerts.iterator();
            while (iterator.hasNext()) {
                AlertData item = iterator.next();
                if (item.id == alertId) {
                    MapFragment.showAlert(item);
                    break;
                }
            }
        }
    }

    public DeepLinkHandler(MainActivity activity) {
        this.activity = activity;
    }
}
