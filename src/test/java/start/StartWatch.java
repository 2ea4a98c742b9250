package start;

import android.os.Handler;
import android.os.Looper;

import app.wear.WearConnectionState;
import com.bridemex.radarbot.wearapp.service.DataLayerListenerService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testing.WatchTestRunner;

/**
 * The watch app's start command: StartApp run on the watch app's manifest and resources, with
 * the watch's data listener running and the phone side sending speed and an alert 2 s in.
 */
@RunWith(WatchTestRunner.class)
public class StartWatch extends StartApp {
    @Before
    public void phoneSends() {
        Robolectric.buildService(DataLayerListenerService.class).create();
        Map<String, Object> message = new HashMap<>();
        message.put("speed", 95);
        message.put("speedLimit", 80);
        message.put("speedUnit", "km/h");
        message.put("showAlert", true);
        message.put("distance", "250 m");
        message.put("reliability", 3);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            System.out.println("-> phone sends " + message);
            WearConnectionState.getInstance(RuntimeEnvironment.getApplication()).sendMessage(message);
        }, 2000);
    }
}
