package f.k.a.map.overlay;

import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public interface MapItem<T> {

    /**
     * Anchors are fractions of the icon: {0.5, 0.5} is its centre and {0.5, 1.0} the middle of its
     * bottom edge. These arrays are shared, so callers must not modify them.
     */
    static final float[] ANCHOR_CENTER = new float[] { 0.5f, 0.5f };
    static final float[] ANCHOR_BOTTOM = new float[] { 0.5f, 1.0f };

    /** Returns the position of this item. */
    public LatLng getPosition();

    /** Returns the title of this item. */
    public String getTitle();

    /** Returns the snippet of this item. */
    public String getSnippet();

    /** Returns the data of this item. */
    public T getData();


    public boolean isClickable();

    /**
     * May return null when no bitmap is available.
     */
    public BitmapDescriptor getIcon();

    public float[] getAnchor();


    public interface CalloutFactory {
        public View getInfoWindow(final Marker marker);
        public View getInfoContents(final Marker marker);
    }//CalloutFactory


    public CalloutFactory getCalloutFactory();

}//MapItem
