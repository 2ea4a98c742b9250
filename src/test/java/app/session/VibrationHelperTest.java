/*
 * Checks that VibrationHelper.vibrate hands its pattern on to the watch app's
 * DataLayerListenerService, and that the pattern then reaches the device vibrator unchanged. The
 * service is built with Robolectric before the call and destroyed once the test has checked the
 * vibrator.
 */
package app.session;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Vibrator;

import com.bridemex.radarbot.wearapp.service.DataLayerListenerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class VibrationHelperTest {
    @Before
    public void setUp() {
        AppState.server();
    }

    @After
    public void tearDown() throws Exception {
        AppState.newProcess();
    }

    /** With the phone's own vibration alert off (the default), only the watch's "/vibrate" handler vibrates. */
    @Test
    public void patternReachesTheWatchVibrateHandler() {
        // Created before vibrate is called, so the watch side exists when the pattern is sent.
        ServiceController<DataLayerListenerService> watch = Robolectric.buildService(DataLayerListenerService.class).create();
        long[] pattern = {0, 300, 200, 300};

        VibrationHelper.vibrate(pattern);
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric's vibrator shadow keeps the last pattern it was given; {0, 300, 200, 300}
        // must come through element for element.
        assertArrayEquals(pattern, shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).getPattern());
        watch.destroy();
    }
}
