package app.radar;

public final class ResultCallback implements f.f.b.d.k.b.e_2 {
    public final MapFragment mapFragment;

    public ResultCallback(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    /**
     * Result 1 updates map state first. Every result finishes loading.
     */
    public final void a(int i) {
        MapFragment mapFragment = this.mapFragment;
        if (i == 1) {
            mapFragment.updateState(true, true);
        }
        mapFragment.finishLoading();
    }
}
