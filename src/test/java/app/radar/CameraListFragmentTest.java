/*
 * A Robolectric test that opens MainActivity's cameras tab against the test server from
 * AppState.server. The test drills from the state list to a road to one camera and checks the
 * order of the states. It then checks that the camera's cell loads an image and that sharing
 * builds the expected text. pick clicks an item by its index in the current list's items, idles,
 * and returns the list the navigation fragment now shows. AppState.newProcess runs after each
 * test.
 */
package app.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.radar.camera.CameraEntry;
import com.bridemex.radarbot.MainActivity;
import com.bridemex.radarwarner_lite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class CameraListFragmentTest {
    @Before
    public void setUp() {
        AppState.server();
    }

    @After
    public void tearDown() throws Exception {
        AppState.newProcess();
    }

    private static CameraListFragment pick(NavigationFragment nav, String name) {
        CameraListFragment list = (CameraListFragment) nav.getCurrentFragment();
        // The position is the name's index in items, and no row view is passed.
        list.listView.performItemClick(null, list.items.indexOf(name), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // After idle the navigation fragment's current fragment is the next level's list.
        return (CameraListFragment) nav.getCurrentFragment();
    }

    @Test
    public void drillsDownFromStatesToOneCamera() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_cameras).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's navigation fragment is tagged with the tab id as a string.
        NavigationFragment nav = (NavigationFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tab_cameras));
        CameraListFragment states = (CameraListFragment) nav.getCurrentFragment();
        // collated: the accented name sorts as a plain one
        assertEquals("[Baja California, Ciudad de México, Jalisco, Nuevo León]", states.items.toString());

        CameraListFragment roads = pick(nav, "Jalisco");
        assertEquals("[MEX-15, MEX-80]", roads.items.toString());
        CameraListFragment cameras = pick(nav, "MEX-80");
        assertEquals(1, cameras.items.size());
        CameraEntry camera = (CameraEntry) cameras.items.get(0);
        assertEquals("Zapotlanejo", camera.name);

        // the cell loads the camera's image from the server
        View cell = cameras.adapter.getView(0, null, cameras.listView);
        assertEquals("Zapotlanejo - Jalisco", ((TextView) cell.findViewById(R.id.nameText)).getText().toString());
        // The test waits until the camera has a bitmap; one that is not the placeholder means the
        // server image arrived.
        AppState.pumpUntil(() -> camera.bitmap != null);
        assertNotSame(CameraEntry.placeholderBitmap, camera.bitmap);
        cell.findViewById(R.id.shareButton).performClick();
        // Sharing starts a chooser, and the share intent itself is its EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share);
        // The shared text is the name, a dash, the road, a newline, and the image URL on the local
        // server.
        assertEquals("Zapotlanejo - MEX-80\nhttp://127.0.0.1:8089/images/camera_3.png", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
