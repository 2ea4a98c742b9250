package app.radar.camera;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import java.util.ArrayList;
import java.util.List;

/**
 * One traffic camera: where it stands, its image URL and, once loaded, its image.
 */
public class CameraEntry {
    public interface CameraItemListener {
        void onLoaded(CameraEntry entry);
    }

    public static Bitmap placeholderBitmap;

    public String name;
    public String state;
    public String road;
    public String url;
    public double lat;
    public double lon;
    public boolean loading;
    public Bitmap bitmap;
    public AsyncTask<?, ?, ?> loadTask;
    public final List<CameraItemListener> listeners = new ArrayList<>();

    public void addListener(CameraItemListener listener) {
        listeners.add(listener);
    }
}
