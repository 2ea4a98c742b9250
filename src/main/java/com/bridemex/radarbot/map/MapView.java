package com.bridemex.radarbot.map;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import f.k.a.map.overlay.MapReadyForwarder;

import java.util.ArrayList;
import java.util.List;

/**
 * The map view that keeps its map: callbacks asked for before the map is ready wait for it,
 * later ones run at once.
 */
public class MapView extends com.google.android.gms.maps.MapView {
    public GoogleMap map;
    public final List<OnMapReadyCallback> mapReadyCallbacks = new ArrayList<>();

    public MapView(Context context) {
        super(context);
        super.getMapAsync(new MapReadyForwarder(this));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.getMapAsync(new MapReadyForwarder(this));
    }

    @Override
    public void getMapAsync(OnMapReadyCallback callback) {
        synchronized (mapReadyCallbacks) {
            if (map == null) {
                mapReadyCallbacks.add(callback);
                return;
            }
        }
        callback.onMapReady(map);
    }
}
