package app.radar.map.overlay;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import f.k.a.map.overlay.MapItem;
import f.k.a.map.overlay.MapItemManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Map items that gather into clusters where they lie close together on screen: the clusterer
 * groups the items by cells of CELL_SIZE pixels at the camera's zoom, and cells with
 * MIN_CLUSTER_SIZE items or more are drawn by the cluster overlay as one marker.
 */
public abstract class ClusterItemManager extends MapItemManager {
    public static final int CELL_SIZE = 80;
    public static final int MIN_CLUSTER_SIZE = 4;

    /** A group of items shown as one marker. */
    public static final class Cluster {
        public final List<MapItem<?>> items = new ArrayList<>();
        public LatLng position;
    }

    public final ClusterOverlay overlay;
    public final Clusterer clusterer = new Clusterer();

    public ClusterItemManager(Context context, GoogleMap map) {
        super(context, map);
        overlay = new ClusterOverlay(context, map);
    }

    /** Every item of the manager, clustered or not. */
    public abstract Set<MapItem<?>> allItems();

    /** Called after clustering with the items left outside every cluster. */
    public abstract void onClustered(Set<Cluster> clusters, List<MapItem<?>> singles);

    public final class Clusterer {
        public void refresh() {
            CameraPosition camera = map.getCameraPosition();
            double cell = CELL_SIZE / (256.0 * Math.pow(2.0, camera.zoom));
            Map<Long, Cluster> cells = new HashMap<>();
            for (MapItem<?> item : allItems()) {
                LatLng p = item.getPosition();
                double sin = Math.sin(Math.toRadians(p.latitude));
                long x = (long) Math.floor((p.longitude / 360.0 + 0.5) / cell);
                long y = (long) Math.floor((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) / cell);
                cells.computeIfAbsent(x * 1000003L + y, k -> new Cluster()).items.add(item);
            }
            Set<Cluster> clusters = new HashSet<>();
            List<MapItem<?>> singles = new ArrayList<>();
            for (Cluster cluster : cells.values()) {
                if (cluster.items.size() < MIN_CLUSTER_SIZE) {
                    singles.addAll(cluster.items);
                    continue;
                }
                double lat = 0;
                double lon = 0;
                for (MapItem<?> item : cluster.items) {
                    lat += item.getPosition().latitude;
                    lon += item.getPosition().longitude;
                }
                cluster.position = new LatLng(lat / cluster.items.size(), lon / cluster.items.size());
                clusters.add(cluster);
            }
            overlay.updateClusters(clusters);
            onClustered(clusters, singles);
        }
    }
}
