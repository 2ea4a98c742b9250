/*
 * Draws map clusters as round markers that show how many items each holds. Each updateClusters
 * call removes every marker it drew before and adds one per cluster. Icons come from a cache keyed
 * by item count.
 */
package app.radar.map.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Draws each cluster as a round marker with its item count, in the fill and stroke colours of
 * the map style; icons are cached by count.
 */
public class ClusterOverlay {
    public final GoogleMap map;
    public final float density;
    /**
     * Gray has no saturation, so only the brightness scale changes these two colours.
     */
    public int fillColor = shade(Color.GRAY, 0.7f, 0.8f);
    public int strokeColor = shade(Color.GRAY, 0.9f, 0.8f);
    /**
     * A count's icon is drawn once with the colours at that moment, so changing the colours later
     * does not redraw counts already cached.
     */
    public final Map<Integer, BitmapDescriptor> iconCache = new HashMap<>();
    public Set<ClusterItemManager.Cluster> clusters;
    /** The marker of each cluster drawn. */
    public final Map<ClusterItemManager.Cluster, Marker> clusterMarkers = new HashMap<>();

    public ClusterOverlay(Context context, GoogleMap map) {
        // Density turns the dp sizes of the icon into pixels.
        this.map = map;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /** The colour with its saturation and brightness scaled. */
    public static int shade(int color, float saturation, float value) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] *= saturation;
        hsv[2] *= value;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /** Replaces the drawn clusters with these. */
    public void updateClusters(Set<ClusterItemManager.Cluster> clusters) {
        // Every marker from the previous update is removed first, so the map only shows the
        // clusters passed in.
        for (Marker marker : clusterMarkers.values()) {
            marker.remove();
        }
        clusterMarkers.clear();
        for (ClusterItemManager.Cluster cluster : clusters) {
            Marker marker = map.addMarker(new MarkerOptions().position(cluster.position).anchor(0.5f, 0.5f)
                    .icon(icon(cluster.items.size())));
            // The tag lets a tapped marker lead back to its cluster.
            marker.setTag(cluster);
            clusterMarkers.put(cluster, marker);
        }
        this.clusters = clusters;
    }

    private BitmapDescriptor icon(int count) {
        BitmapDescriptor icon = iconCache.get(count);
        if (icon == null) {
            // The icon is 40 dp square. At density 2 it is 80 px, the ring is 6 px wide and the
            // text is 28 px.
            int size = (int) (40 * density);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(strokeColor);
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
            paint.setColor(fillColor);
            // The fill circle is inset 3 dp, so the stroke colour shows as a 3 dp ring.
            canvas.drawCircle(size / 2f, size / 2f, size / 2f - 3 * density, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * density);
            // The baseline sits 5 dp below the centre, so the digits appear roughly centred
            // vertically.
            canvas.drawText(String.valueOf(count), size / 2f, size / 2f + 5 * density, paint);
            icon = BitmapDescriptorFactory.fromBitmap(bitmap);
            iconCache.put(count, icon);
        }
        return icon;
    }
}
