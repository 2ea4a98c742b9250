/* Stand-in for the Google Maps SDK: screen points <-> positions, Web Mercator around the camera. */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Converts between screen points and positions using Web Mercator arithmetic alone, with no
 * rendered map: the camera target sits at the view's centre, and the world spans 256·2^zoom
 * pixels.
 */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double worldSize() {
        return 256.0 * Math.pow(2.0, camera.zoom);
    }

    private static double x(LatLng p) {
        return p.longitude / 360.0 + 0.5;
    }

    private static double y(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public LatLng fromScreenLocation(Point point) {
        double px = x(camera.target) + (point.x - width / 2.0) / worldSize();
        double py = y(camera.target) + (point.y - height / 2.0) / worldSize();
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py))));
        return new LatLng(lat, (px - 0.5) * 360.0);
    }

    public Point toScreenLocation(LatLng position) {
        return new Point((int) Math.round((x(position) - x(camera.target)) * worldSize() + width / 2.0),
                (int) Math.round((y(position) - y(camera.target)) * worldSize() + height / 2.0));
    }
}
