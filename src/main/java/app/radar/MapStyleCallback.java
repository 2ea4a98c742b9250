/*
 * Styles the map once it is ready and recolors the cluster overlay to match. In night mode, a
 * styleMode of -1 loads the night style resource, and any other value loads the dark style JSON,
 * which the fragment adjusts through applyDarkStyle before use. Outside night mode the custom
 * style is cleared. The cluster fill and stroke colors are then derived from styleMode, or from
 * gray by day; the icon cache is cleared, and the existing clusters and the clusterer are
 * refreshed so the markers are redrawn with the new colors.
 */
package app.radar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import app.radar.map.overlay.ClusterItemManager;
import app.radar.map.overlay.ClusterOverlay;

import com.bridemex.radarwarner_lite.R;
import com.google.android.gms.common.util.IOUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MapStyleOptions;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import org.json.JSONArray;

/**
 * Callback que aplica el estilo del mapa y adapta los colores de los clusters.
 */
public final class MapStyleCallback implements OnMapReadyCallback {
    public final MapFragment mapFragment;
    public final boolean nightMode;
    public final int styleMode;

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        MapFragment mapFragment = this.mapFragment;
        boolean nightMode = this.nightMode;
        int styleMode = this.styleMode;

        // Cambiar estilo del mapa (carreteras...).
        MapStyleOptions mapStyleOptions;
        if (nightMode) {
            // A value of -1 selects the fixed night resource; any other value both parameterizes
            // the dark style and serves as the cluster base color.
            if (styleMode == -1) {
                // Modo nocturno.
                Context context = mapFragment.getContext();
                InputStream inputStream = context.getResources().openRawResource(R.raw.night_map_style);
                try {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    IOUtils.copyStream(inputStream, outputStream, true, 1024);
                    byte[] bytes = outputStream.toByteArray();
                    String json = new String(bytes, "UTF-8");
                    mapStyleOptions = new MapStyleOptions(json);
                } catch (IOException ex) {
                    String error = ex.toString();
                    int capacity = error.length() + 37;
                    String message = new StringBuilder(capacity).append("Failed to read resource ").append(R.raw.night_map_style)
                            .append(": ").append(error).toString();
                    // A failure to read the night resource is thrown as NotFoundException, with
                    // the resource id in the message, rather than falling back to the default
                    // style.
                    throw new Resources.NotFoundException(message);
                }
            } else {
                // Modo oscuro.
                try {
                    InputStream inputStream = mapFragment.getResources().openRawResource(R.raw.dark_map_style);
                    String json = new String(IOUtils.readInputStreamFully(inputStream), "UTF-8");

                    // El JSON cambia según el modo.
                    JSONArray array = new JSONArray(json);
                    // The fragment edits the parsed array in place, so the serialized array, and
                    // not the raw resource text, becomes the style.
                    mapFragment.applyDarkStyle(array, styleMode);
                    json = array.toString();

                    mapStyleOptions = new MapStyleOptions(json);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mapStyleOptions = null;
                }
            }
        } else {
            // El mapa restaura los valores y el ItemManager los colores.
            mapStyleOptions = null;
        }
        // A null style option removes any custom style and restores the default map look.
        googleMap.setMapStyle(mapStyleOptions);

        // Cambiar colores de clusters para que se adapten.
        int clusterColor = nightMode ? styleMode : Color.GRAY;
        ClusterItemManager clusterManager = (ClusterItemManager) mapFragment.itemManager;
        ClusterOverlay overlay = clusterManager.overlay;
        // Fill and stroke come from the same base color and differ only in the first shade factor,
        // 0.7 against 0.9.
        overlay.fillColor = ClusterOverlay.shade(clusterColor, 0.7F, 0.8F);
        overlay.strokeColor = ClusterOverlay.shade(clusterColor, 0.9F, 0.8F);
        // Cached icons were drawn with the old colors, so the cache is cleared before the clusters
        // are redrawn.
        overlay.iconCache.clear();
        Set clusters = overlay.clusters;
        // The set is null until clustering has run once; in that case only the clusterer refresh
        // below applies.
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
