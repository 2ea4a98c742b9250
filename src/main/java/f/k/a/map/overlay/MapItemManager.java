package f.k.a.map.overlay;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import f.f.b.d.k.q;
import f.f.b.d.k.r;
import f.f.b.d.k.t;
import f.f.b.d.k.u;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers itself and its forwarders on the map once, then fans each event out to listener sets
 * that callers fill.
 */
public class MapItemManager implements f.f.b.d.k.b.b_2 {

    public final f.f.b.d.k.b map;
    /**
     * Concurrent map, so items can be read while another thread changes it.
     */
    public final Map<MapItem<?>, f.f.b.d.k.k.c> items;
    /**
     * Plain HashSets: adding or removing a listener during dispatch throws
     * ConcurrentModificationException. Forwarders read these fields on every event, so reassigning
     * a set takes effect at once.
     */
    public Set<f.f.b.d.k.b.e_2> cameraMoveStartListeners;
    public Set<f.f.b.d.k.b.d_2> cameraIdleListeners;
    public Set<f.f.b.d.k.b.c> moveListeners;
    public Set<f.f.b.d.k.b.g_2> markerClickListeners;
    public Set<f.f.b.d.k.b.f_2> infoWindowClickListeners;


    public MapItemManager(final Context context, final f.f.b.d.k.b map) {
        this.items = new ConcurrentHashMap<>();
        this.cameraMoveStartListeners = new HashSet<>();
        this.cameraIdleListeners = new HashSet<>();
        this.moveListeners = new HashSet<>();
        this.markerClickListeners = new HashSet<>();
        this.infoWindowClickListeners = new HashSet<>();

        this.map = map;

        f.f.b.d.k.b googleMap = map;
        // A null map throws NullPointerException before anything is registered.
        Objects.requireNonNull(googleMap);
        // RemoteException is rethrown wrapped, because the constructor declares no checked
        // exceptions.
        try {
            googleMap.a_8.G1(new r(this));
        } catch (RemoteException e) {
            throw new f.f.b.d.k.k.e_2(e);
        }
        googleMap.g(cameraMoveStartForwarder);
        try {
            googleMap.a_8.I2(new t(cameraIdleForwarder));
        } catch (RemoteException e) {
            throw new f.f.b.d.k.k.e_2(e);
        }

        try {
            googleMap.a_8.Q1(new u(moveForwarder));
        } catch (RemoteException e) {
            throw new f.f.b.d.k.k.e_2(e);
        }

        googleMap.h(markerClickForwarder);
        try {
            googleMap.a_8.J0(new q(infoWindowForwarder));
        } catch (RemoteException e) {
            throw new f.f.b.d.k.k.e_2(e);
        }
    }


    /**
     * Returns the MapItem stored as the marker's data, or null for any other data; a null marker
     * throws NullPointerException.
     */
    public static MapItem getItem(final f.f.b.d.k.k.c marker) {

        Object data = null;
        {
            Objects.requireNonNull(marker);
            try {
                data = f.f.b.d.g.c.g0(marker.a.t());
            } catch (RemoteException e) {
                throw new f.f.b.d.k.k.e_2(e);
            }
        }

        if (data instanceof MapItem) {
            return (MapItem)data;
        }

        return null;
    }


    /**
     * Field initializers run before the constructor body, so these are non-null when the
     * constructor registers them.
     */
    public final f.f.b.d.k.b.e_2 cameraMoveStartForwarder = new CameraMoveReasonForwarder(this);
    public final f.f.b.d.k.b.d_2 cameraIdleForwarder = new CameraIdleForwarder(this);
    public final f.f.b.d.k.b.c moveForwarder = new CameraIdleListForwarder(this);
    public final f.f.b.d.k.b.g_2 markerClickForwarder = new MarkerClickForwarder(this);
    public final f.f.b.d.k.b.f_2 infoWindowForwarder = new ClusterItemForwarder(this);


    /**
     * Builds the view from the item's getInfoContents; null when the marker has no item, no
     * factory or no view.
     */
    @Override
    public View a(final f.f.b.d.k.k.c marker) {

        View view = null;
        if (getItem(marker) != null) {
            MapItem item = getItem(marker);
            MapItem.CalloutFactory factory = item != null ? item.getCalloutFactory() : null;
            if (factory != null) {
                view = factory.getInfoContents(marker);
                // Factories reuse one cached view that may still sit in the previous callout, and
                // a view can have only one parent.
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup)view.getParent()).removeView(view);
                }
            }
        }

        return view;
    }

    /**
     * Same as a(), but uses getInfoWindow.
     */
    @Override
    public View b(final f.f.b.d.k.k.c marker) {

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
