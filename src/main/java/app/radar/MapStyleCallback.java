package app.radar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.RemoteException;

import app.radar.map.overlay.ClusterItemManager;
import app.radar.map.overlay.ClusterOverlay;

import com.bridemex.radarwarner_lite.R;

import f.f.b.d.d.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import org.json.JSONArray;

/**
 * Callback que aplica el estilo del mapa y adapta los colores de los clusters.
 */
public final class MapStyleCallback implements f.f.b.d.k.e_2 {
    public final MapFragment mapFragment;
    public final boolean nightMode;
    public final int styleMode;

    /**
     * Applies the map style first, then recolors the clusters to match. In day mode the style is
     * null, and only the cluster colors change.
     */
    @Override
    public final void a(f.f.b.d.k.b googleMap) {
        MapFragment mapFragment = this.mapFragment;
        boolean nightMode = this.nightMode;
        int styleMode = this.styleMode;

        // Cambiar estilo del mapa (carreteras...).
        f.f.b.d.k.k.b mapStyleOptions;
        if (nightMode) {
            // styleMode -1 selects the fixed night style from a raw resource. Any other value
            // edits the dark style JSON through applyDarkStyle and is also used as the cluster
            // color below.
            if (styleMode == -1) {
                // Modo nocturno.
                Context context = mapFragment.getContext();
                InputStream inputStream = context.getResources().openRawResource(R.raw.night_map_style);
                try {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    a.q(inputStream, outputStream, true, 1024);
                    byte[] bytes = outputStream.toByteArray();
                    String json = new String(bytes, "UTF-8");
                    mapStyleOptions = new f.f.b.d.k.k.b(json);
                } catch (IOException ex) {
                    // An unreadable night style fails hard as Resources.NotFoundException. A dark
                    // style failure only prints the error and falls back to a null style.
                    String error = ex.toString();
                    int capacity = error.length() + 37;
                    String message = new StringBuilder(capacity).append("Failed to read resource ").append(R.raw.night_map_style)
                            .append(": ").append(error).toString();
                    throw new Resources.NotFoundException(message);
                }
            } else {
                // Modo oscuro.
                try {
                    InputStream inputStream = mapFragment.getResources().openRawResource(R.raw.dark_map_style);
                    String json = f.f.i.a.b.B(inputStream);

                    // El JSON cambia según el modo.
                    JSONArray array = new JSONArray(json);
                    mapFragment.applyDarkStyle(array, styleMode);
                    json = array.toString();

                    mapStyleOptions = new f.f.b.d.k.k.b(json);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mapStyleOptions = null;
                }
            }
        } else {
            // El mapa restaura los valores y el ItemManager los colores.
            mapStyleOptions = null;
        }
        try {
            googleMap.a_8.Y1(mapStyleOptions);
        } catch (RemoteException ex) {
            throw new f.f.b.d.k.k.e_2(ex);
        }

        // Cambiar colores de clusters para que se adapten.
        int clusterColor = nightMode ? styleMode : Color.GRAY;
        ClusterItemManager clusterManager = (ClusterItemManager) mapFragment.itemManager;
        ClusterOverlay overlay = clusterManager.overlay;
        overlay.fillColor = f.f.i.a.b.x(clusterColor, 0.7F, 0.8F);
        overlay.strokeColor = f.f.i.a.b.x(clusterColor, 0.9F, 0.8F);
        // Cached icons are dropped so clusters redraw in the new colors. Existing clusters are
        // updated only if the set exists, and then the clusterer is refreshed.
        overlay.iconCache.clear();
        Set clusters = overlay.clusters;
        if (clusters != null) {
            overlay.updateClusters(clusters);
        }
        clusterManager.clusterer.refresh();
    }

    public MapStyleCallback(MapFragment mapFragment, boolean nightMode, int styleMode) {
        this.mapFragment = mapFragment;
        this.nightMode = nightMode;
        this.styleMode = styleMode;
    }
}
