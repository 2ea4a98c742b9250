/*
 * Alert marker that keeps AlertCalloutItem's icon and callout but is not clickable and is anchored
 * at its bottom centre instead of its middle.
 */
package f.k.a.map.overlay;

import app.radar.catalog.AlertData;

public class StaticCalloutItem extends AlertCalloutItem {

    public StaticCalloutItem(final AlertData data) {
        super(data);
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public float[] getAnchor() {
        return ANCHOR_BOTTOM;
    }
}
