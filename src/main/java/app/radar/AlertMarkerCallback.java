/*
 * Once the map is ready, pans the camera so the current alert placemark lines up with the
 * on-screen marker view instead of the map center. It converts the marker view's anchor point and
 * an adjusted map center to LatLng through the map projection, adds their difference to the
 * placemark position and animates there in 100 ms. Nothing happens when the host has no alert
 * placemark.
 */
package app.radar;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;

import f.k.a.map.overlay.MapItem;

public final class AlertMarkerCallback implements OnMapReadyCallback {
    /**
     * Fragment that supplies the placemark, the marker and map views, and the context used for
     * screen density.
     */
    public final MapFragment host;

    @Override
    public final void onMapReady(GoogleMap map) {
        MapFragment mapFragment = this.host;
        AlertPlacemark placemarkAlertImage = mapFragment.alertPlacemark;
        if (placemarkAlertImage != null) {
            MapItem mapItem = placemarkAlertImage.item;
            // Half of 45 dp in pixels; e.g. density 2.0 gives 90 >> 1 = 45, so offset is -22 and
            // size is 45.
            int width = ((int) (mapFragment.getContext().getResources().getDisplayMetrics().density * 45.0f)) >> 1;
            float offset = (float) (-(width >> 1));
            float size = (float) width;
            // Anchor fractions are scaled to the icon size and shifted back by half of it: anchor
            // (0.5, 1.0) at size 45 gives anchorX 0 and anchorY 23.
            int anchorX = (int) ((mapItem.getAnchor()[0] * size) + offset);
            int anchorY = (int) ((size * mapItem.getAnchor()[1]) + offset);
            Point point = new Point((mapFragment.markerView.getWidth() >> 1) + anchorX, (mapFragment.markerView.getHeight() >> 1) + anchorY);
            View markerView = mapFragment.markerView;
            View mapView = mapFragment.mapView;
            int[] markerLocation = new int[2];
            markerView.getLocationOnScreen(markerLocation);
            int[] mapLocation = new int[2];
            mapView.getLocationOnScreen(mapLocation);
            // Subtracting the map view's screen location from the marker view's turns the point
            // into map view coordinates, which is what fromScreenLocation expects.
            Point markerPoint = new Point(markerLocation[0] - mapLocation[0] + point.x, markerLocation[1] - mapLocation[1] + point.y);
            Projection projection = map.getProjection();
            LatLng markerLatLng = projection.fromScreenLocation(markerPoint);
            LatLng centerLatLng = projection.fromScreenLocation(new Point((mapFragment.mapView.getWidth() >> 1) - anchorX, (mapFragment.mapView.getHeight() >> 1) - anchorY));
            double latitudeDelta = centerLatLng.latitude - markerLatLng.latitude;
            double longitudeDelta = centerLatLng.longitude - markerLatLng.longitude;
            LatLng position = mapFragment.alertPlacemark.item.getPosition();
            mapFragment.alertPlacemark.item.getIcon();
            LatLng latLng = new LatLng(position.latitude + latitudeDelta, position.longitude + longitudeDelta);
            mapFragment.updateViewState(true, false);
            Preconditions.checkNotNull(latLng, "latLng must not be null");
            CameraUpdate cameraUpdate;
            cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
            map.animateCamera(cameraUpdate, 100, null);
        }
    }

    public AlertMarkerCallback(MapFragment mapFragment) {
        this.host = mapFragment;
    }
}
