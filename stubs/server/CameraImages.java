/*
 * The server stand-in's traffic camera feeds: the snapshot of each camera the app's camera
 * database links to (images/camera_<n>.png), a frame drawn with the camera's number and the
 * time it was taken, renewed on every reset.
 */
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalTime;

import javax.imageio.ImageIO;

public final class CameraImages {
    /** The cameras the feed has (road_cameras_v2.db's rows). */
    public static final int CAMERAS = 7;

    private final RadarServer server;

    CameraImages(RadarServer server) {
        this.server = server;
        takeSnapshots();
    }

    /** Takes a new snapshot of every camera. */
    public void takeSnapshots() {
        String time = LocalTime.now().withNano(0).toString();
        for (int n = 1; n <= CAMERAS; n++) {
            BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x37474F));
            g.fillRect(0, 0, 160, 90);
            g.setColor(Color.WHITE);
            g.drawString("Camera " + n + "  " + time, 8, 80);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.handlers.images.put("camera_" + n + ".png", png.toByteArray());
        }
    }
}
