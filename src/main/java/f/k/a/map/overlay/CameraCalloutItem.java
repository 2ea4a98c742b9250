/*
 * Puts a camera entry on the map with a fixed camera icon anchored at its bottom centre, and shows
 * the camera's road, name and image in an info window. The shared calloutAdapter fills a cached
 * view with the entry's current bitmap or a loading placeholder. Unless a load is already running,
 * it then clears the bitmap and registers a CameraLoadedCallback. When the entry reports it has
 * loaded, the callback re-shows the info window if it is still open, which makes the map call the
 * adapter again and pick up the new bitmap.
 */
package f.k.a.map.overlay;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.bridemex.radarbot.RadarApp;

import app.radar.catalog.AlertIcons;
import app.radar.camera.CameraEntry;

import java.util.Objects;

public class CameraCalloutItem implements MapItem {

    public final CameraEntry camera;
    public final LatLng position;


    public CameraCalloutItem(final CameraEntry camera) {
        this.camera = camera;
        // The position is fixed at construction from the entry's coordinates.
        this.position = new LatLng(camera.lat, camera.lon);
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return camera.name;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public Object getData() {
        return camera;
    }

    @Override
    public BitmapDescriptor getIcon() {
        Bitmap bitmap = AlertIcons.getResourceIcon('i', R.drawable.icono_radar_camara_dgt);
        return bitmap != null ? BitmapDescriptorFactory.fromBitmap(bitmap) : null;
    }

    @Override
    public float[] getAnchor() {
        return ANCHOR_BOTTOM;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public CalloutFactory getCalloutFactory() {
        return calloutAdapter;
    }


    /**
     * A single shared instance for all camera markers. The view and its two child references are
     * created on the first call and reused afterwards.
     */
    public static final CalloutFactory calloutAdapter = new MapItem.CalloutFactory() {

        ImageView image;
        TextView label;
        View view;


        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {

            MapItem item = MapItemManager.getItem(marker);
            Object data = item != null ? item.getData() : null;

            if (!(data instanceof CameraEntry)) {
                return null;
            }

            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(RadarApp.getAppContext());
                view = inflater.inflate(R.layout.camera_callout, null, false);
                label = view.findViewById(R.id.text);
                image = view.findViewById(R.id.image);
            }

            CameraEntry camera = (CameraEntry) data;
            // The label reads road, a dash, then name: road A-6 and name Km 20 give "A-6 - Km 20".
            label.setText(String.format("%s - %s", camera.road, camera.name));

            // Shows whatever bitmap the entry holds at this moment; the placeholder appears only
            // when none is held.
            if (camera.bitmap != null) {
                image.setImageBitmap(camera.bitmap);
            } else {
                image.setImageResource(R.drawable.camera_loading_white);
            }

            // Reload the camera image and refresh the open info window when it arrives
            CameraLoadedCallback callback = new CameraLoadedCallback(marker);
            // The bitmap is cleared and a callback added only when no load is running, so opening
            // the window during a load adds no second listener. The image already placed in the
            // view stays until the window is drawn again.
            if (!camera.loading) {
                camera.bitmap = null;
                camera.addListener(callback);
            }

            return view;
        }
    };//calloutAdapter


    /**
     * Holds the marker whose window asked for the image, so the refresh goes to that marker.
     */
    public static class CameraLoadedCallback implements CameraEntry.CameraItemListener {

        public final Marker marker;


        public CameraLoadedCallback(final Marker marker) {
            this.marker = marker;
        }

        @Override
        public void onLoaded(CameraEntry camera) {
            Objects.requireNonNull(marker);
            // The info window is shown again only while it is open.
            if (marker.isInfoWindowShown()) {
                marker.showInfoWindow();
            }
        }
    }//CameraLoadedCallback

}//CameraCalloutItem
