package app.radar.map.overlay;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import f.k.a.map.overlay.MapItem;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The map's radar, alert and camera items: added items are drawn when the renderer refreshes,
 * each as its own marker (markers) or inside a cluster (callouts, with the cluster's marker).
 */
public class MarkerOverlay extends ClusterItemManager {
    /** Items drawn as their own marker. */
    public final Map<MapItem<?>, Marker> markers = new HashMap<>();
    /** Items drawn inside a cluster, with the cluster's marker. */
    public final Map<MapItem<?>, Marker> callouts = new HashMap<>();
    /** Items added and not drawn yet. */
    public final Set<MapItem<?>> pending = new LinkedHashSet<>();
    public final Renderer renderer = new Renderer();

    public MarkerOverlay(Context context, GoogleMap map) {
        super(context, map);
    }

    public final class Renderer {
        /** Clusters the items anew and draws them. */
        public void refresh() {
            clusterer.refresh();
        }
    }

    @Override
    public void addItem(MapItem<?> item) {
        pending.add(item);
    }

    public void removeItem(MapItem<?> item) {
        pending.remove(item);
        Marker marker = markers.remove(item);
        if (marker != null) {
            marker.remove();
        }
        callouts.remove(item);
        items.remove(item);
    }

    @Override
    public Set<MapItem<?>> allItems() {
        Set<MapItem<?>> all = new LinkedHashSet<>(markers.keySet());
        all.addAll(callouts.keySet());
        all.addAll(pending);
        return all;
    }

    @Override
    public void onClustered(Set<Cluster> clusters, List<MapItem<?>> singles) {
        pending.clear();
        callouts.clear();
        for (Cluster cluster : clusters) {
            Marker clusterMarker = overlay.clusterMarkers.get(cluster);
            for (MapItem<?> item : cluster.items) {
                Marker own = markers.remove(item);
                if (own != null) {
                    own.remove();
                }
                callouts.put(item, clusterMarker);
                items.put(item, clusterMarker);
            }
        }
        for (MapItem<?> item : singles) {
            Marker marker = markers.get(item);
            if (marker == null) {
                float[] anchor = item.getAnchor();
                marker = map.addMarker(new MarkerOptions().position(item.getPosition()).title(item.getTitle())
                        .snippet(item.getSnippet()).icon(item.getIcon()).anchor(anchor[0], anchor[1]));
                marker.setTag(item);
                markers.put(item, marker);
            }
            items.put(item, marker);
        }
    }
}
