/*
 * Opens the tutorial with a deep link and checks that both ways out, OK on the last page and Skip,
 * pass that link on to MainActivity and finish the tutorial. State is reset with
 * AppState.newProcess after each test.
 */
package com.bridemex.radarbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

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
public class TutorialActivityTest {
    @Before
    public void setUp() {
        AppState.server();
    }

    @After
    public void tearDown() throws Exception {
        AppState.newProcess();
    }

    private static TutorialActivity open() {
        // The data URI is what the tutorial must forward unchanged to the main screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class)
                .setData(Uri.parse("radarbot://alert?id=3"));
        return Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
    }

    /**
     * The next started activity must be MainActivity carrying the same data string, and the
     * tutorial must be finishing.
     */
    private static void assertMainOpenedWithTheLink(TutorialActivity tutorial) {
        Intent next = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("radarbot://alert?id=3", next.getDataString());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void nextTurnsThePagesAndOkOpensTheMainScreen() {
        TutorialActivity tutorial = open();
        tutorial.findViewById(R.id.next).performClick();
        tutorial.findViewById(R.id.next).performClick();
        assertEquals(2, tutorial.viewPager.getCurrentItem());
        assertEquals(View.GONE, tutorial.findViewById(R.id.next).getVisibility());
        tutorial.findViewById(R.id.ok).performClick();
        assertMainOpenedWithTheLink(tutorial);
    }

    @Test
    public void skipOpensTheMainScreen() {
        TutorialActivity tutorial = open();
        tutorial.findViewById(R.id.skip).performClick();
        assertMainOpenedWithTheLink(tutorial);
    }
}
