/*
 * Fetches a traffic camera's image over HTTP on an AsyncTask and tells the waiting listeners when
 * it arrives. Adding a listener to an entry with no image and no load under way starts the load.
 * The result step runs on the main thread and stores the image or the shared placeholder before
 * calling back.
 */
package app.radar.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarwarner_lite.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One traffic camera: where it stands, its image URL and, once loaded, its image.
 */
public class CameraEntry {
    public interface CameraItemListener {
        void onLoaded(CameraEntry entry);
    }

    /**
     * Decoded on the first load of any entry and shared by every entry whose image could not be
     * had.
     */
    public static Bitmap placeholderBitmap;

    public String name;
    public String state;
    public String road;
    public String url;
    public double lat;
    public double lon;
    /**
     * Set for the length of a load, so a second listener joins the running load instead of
     * starting another.
     */
    public boolean loading;
    public Bitmap bitmap;
    public AsyncTask<?, ?, ?> loadTask;
    public final List<CameraItemListener> listeners = new ArrayList<>();

    /** The listener hears once, when the image has come; an entry without one starts loading it. */
    public void addListener(CameraItemListener listener) {
        listeners.add(listener);
        if (bitmap == null && !loading) {
            load();
        }
    }

    private void load() {
        if (placeholderBitmap == null) {
            placeholderBitmap = BitmapFactory.decodeResource(RadarApp.getAppContext().getResources(), R.drawable.camera_loading_white);
        }
        loading = true;
        final String imageUrl = url;
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... nothing) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        // decodeStream gives null for data it cannot decode, which also ends in
                        // the placeholder.
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Any network or stream failure returns null, which onPostExecute turns into
                    // the placeholder.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                loadTask = null;
                loading = false;
                // an image that can't be had shows the placeholder
                bitmap = result != null ? result : placeholderBitmap;
                // Copied and then cleared before any callback runs, so each waiting listener hears
                // exactly once.
                List<CameraItemListener> waiting = new ArrayList<>(listeners);
                listeners.clear();
                for (CameraItemListener l : waiting) {
                    l.onLoaded(CameraEntry.this);
                }
            }
        };
        loadTask = task;
        task.execute();
    }
}
