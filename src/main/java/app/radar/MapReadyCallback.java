package app.radar;

/**
 * Callback del mapa que lanza su inicialización.
 */
public final class MapReadyCallback implements f.f.b.d.k.b.c {
    public final MapFragment mapFragment;

    /**
     * Holds no state besides the fragment, and every call reruns its map setup.
     */
    @Override
    public final void a() {
        this.mapFragment.initMap();
    }

    public MapReadyCallback(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }
}
