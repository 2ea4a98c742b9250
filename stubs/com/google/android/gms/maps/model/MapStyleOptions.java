/* Stand-in for the Google Maps SDK: a map style, the JSON the map is given. */
package com.google.android.gms.maps.model;

public final class MapStyleOptions {
    public final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }
}
