package app.radar;

import f.k.a.map.overlay.MapItem;

/**
 * The alert the map shows under its marker view.
 */
public final class AlertPlacemark {
    public final MapItem item;

    public AlertPlacemark(MapItem item) {
        this.item = item;
    }
}
