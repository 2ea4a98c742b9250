package app.radar;

/**
 * Callback whose a() makes the owning map fragment run updateMap().
 */
public final class MapRefreshCallback2 implements f.f.b.d.k.b.d_2 {
    public final MapFragment owner;

    @Override
    public final void a() {
        MapFragment mapFragment = this.owner;
        MapFragment instance = MapFragment.instance;
        mapFragment.updateMap();
    }

    public MapRefreshCallback2(MapFragment mapFragment) {
        this.owner = mapFragment;
    }
}
