/*
 * When the map is ready, it centers on the location if asked to and reapplies the fragment's
 * stored padding. Unless the fragment is still waiting for a location, it then moves the camera to
 * the current location.
 */
package app.radar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class MapRecenterCallback implements OnMapReadyCallback
{
    public final MapFragment map;
    public final boolean recenter;

    public MapRecenterCallback( MapFragment map, boolean recenter ) {
        this.map = map;
        this.recenter = recenter;
    }

    @Override
    public final void onMapReady( GoogleMap task )
    {
        final MapFragment map = this.map;

        if( recenter ) {
            map.centerOnLocation();
        }

        map.updateMapPadding( map.mapPadding );

        // Move to the current location unless still waiting for it
        if( !map.waitingForLocation ) {
            map.moveCamera( map.getCurrentLocation(), false );
        }
    }
}
