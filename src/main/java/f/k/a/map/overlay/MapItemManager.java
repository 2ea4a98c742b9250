/*
 * Hub between the map and its items. The constructor makes this object the map's info window
 * adapter and installs one forwarder for each map callback; each forwarder relays its event to the
 * matching listener set, so several parties can observe one event. Items are found from markers
 * through the marker's tag, and the info window methods ask that item's callout factory for a
 * view. The forwarder fields are initialised before the constructor body runs, so they already
 * exist when they are registered with the map.
 */
package f.k.a.map.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MapItemManager implements GoogleMap.InfoWindowAdapter {

    public final GoogleMap map;
    /**
     * Backed by a ConcurrentHashMap, so lookups and updates may come from several threads.
     */
    public final Map<MapItem<?>, Marker> items;
    /**
     * The listener sets are plain HashSets: forwarders call listeners in set order, not insertion
     * order, and adding an equal listener twice keeps only one entry.
     */
    public Set<GoogleMap.OnCameraMoveStartedListener> cameraMoveStartListeners;
    public Set<GoogleMap.OnCameraIdleListener> cameraIdleListeners;
    public Set<GoogleMap.OnMapLoadedCallback> mapLoadedListeners;
    public Set<GoogleMap.OnMarkerClickListener> markerClickListeners;
    public Set<GoogleMap.OnInfoWindowClickListener> infoWindowClickListeners;


    public MapItemManager(final Context context, final GoogleMap map) {
        this.items = new ConcurrentHashMap<>();
        this.cameraMoveStartListeners = new HashSet<>();
        this.cameraIdleListeners = new HashSet<>();
        this.mapLoadedListeners = new HashSet<>();
        this.markerClickListeners = new HashSet<>();
        this.infoWindowClickListeners = new HashSet<>();

        this.map = map;

        // Fails on a null map before any listener is installed.
        Objects.requireNonNull(map);
        map.setInfoWindowAdapter(this);
        map.setOnCameraMoveStartedListener(cameraMoveStartForwarder);
        map.setOnCameraIdleListener(cameraIdleForwarder);

        map.setOnMapLoadedCallback(mapLoadedForwarder);

        map.setOnMarkerClickListener(markerClickForwarder);
        map.setOnInfoWindowClickListener(infoWindowForwarder);
    }


    /**
     * Returns the MapItem stored as the marker's tag, or null when the tag is missing or of
     * another type. The marker itself must not be null.
     */
    public static MapItem getItem(final Marker marker) {

        Object data = null;
        {
            Objects.requireNonNull(marker);
            data = marker.getTag();
        }

        if (data instanceof MapItem) {
            return (MapItem)data;
        }

        return null;
    }


    public final GoogleMap.OnCameraMoveStartedListener cameraMoveStartForwarder = new CameraMoveReasonForwarder(this);
    public final GoogleMap.OnCameraIdleListener cameraIdleForwarder = new CameraIdleForwarder(this);
    public final GoogleMap.OnMapLoadedCallback mapLoadedForwarder = new MapLoadedForwarder(this);
    public final GoogleMap.OnMarkerClickListener markerClickForwarder = new MarkerClickForwarder(this);
    public final GoogleMap.OnInfoWindowClickListener infoWindowForwarder = new InfoWindowClickForwarder(this);


    @Override
    public View getInfoContents(final Marker marker) {

        View view = null;
        if (getItem(marker) != null) {
            MapItem item = getItem(marker);
            MapItem.CalloutFactory factory = item != null ? item.getCalloutFactory() : null;
            if (factory != null) {
                view = factory.getInfoContents(marker);
                // A cached callout view may still be attached to the parent the map used last
                // time. It is detached because a view can have only one parent, so the map can add
                // it again.
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup)view.getParent()).removeView(view);
                }
            }
        }

        return view;
    }

    /**
     * Same as getInfoContents(), but uses getInfoWindow.
     */
    @Override
    public View getInfoWindow(final Marker marker) {

        View view = null;
        if (getItem(marker) != null) {
            MapItem item = getItem(marker);
            MapItem.CalloutFactory factory = item != null ? item.getCalloutFactory() : null;
            if (factory != null) {
                view = factory.getInfoWindow(marker);
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup)view.getParent()).removeView(view);
                }
            }
        }

        return view;
    }


    public void addItem(final MapItem<?> item) {
        throw null;
    }


}//MapItemManager
