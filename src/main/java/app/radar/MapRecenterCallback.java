package app.radar;

public final class MapRecenterCallback implements f.f.b.d.k.e_2
{
    public final MapFragment map;
    public final boolean recenter;

    public MapRecenterCallback( MapFragment map, boolean recenter ) {
        this.map = map;
        this.recenter = recenter;
    }

    @Override
    public final void a( f.f.b.d.k.b task )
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
