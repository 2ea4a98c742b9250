/*
 * Shows PollDialog over a plain Activity and checks how answers reach the test server and that an
 * unanswered poll closes by itself. poll builds a Data whose id and reportId are both the given
 * number, so either one can be the key the server records. alertAnswers.answersOn returns counts
 * with the confirm answers at index 0 and the wrong answers at index 1.
 */
package app.radar.ui.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bridemex.radarwarner_lite.R;

import app.radar.model.Data;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import server.RadarServer;
import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class PollDialogTest {
    private RadarServer server;
    private PollDialog dialog;

    @Before
    public void setUp() {
        server = AppState.server();
        dialog = new PollDialog(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() throws Exception {
        AppState.newProcess();
    }

    private static Data poll(int type, int id) {
        Data poll = new Data();
        poll.type = type;
        poll.id = id;
        poll.reportId = id;
        return poll;
    }

    @Test
    public void answersReachTheServerAsPollOrReport() {
        dialog.showPoll(poll(2, 5));
        dialog.findViewById(R.id.confirmButton).performClick();
        assertFalse(dialog.isShowing());
        // The confirm click closes the dialog at once, and the answer for type 2, id 5 must be
        // recorded under 2/5.
        AppState.pumpUntil(() -> server.alertAnswers.answersOn("2/5")[0] == 1);

        // a user's report (type 11) is answered by its report id
        dialog.showPoll(poll(11, 7));
        dialog.findViewById(R.id.wrongButton).performClick();
        AppState.pumpUntil(() -> server.alertAnswers.answersOn("report/7")[1] == 1);
        // The second answer leaves the first poll's counts at one confirm and no wrong.
        assertArrayEquals(new int[]{1, 0}, server.alertAnswers.answersOn("2/5"));
    }

    @Test
    public void unansweredPollClosesAfterFiveSeconds() {
        // animation frames follow the clock
        ShadowChoreographer.setPaused(true);
        dialog.showPoll(poll(2, 6));
        // The looper is advanced in 50 ms steps up to 4900 ms, and the dialog is still up; 200 ms
        // more, 5100 ms in all, must close it without any ws_poll_answer.php call.
        for (int ms = 0; ms < 4900; ms += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(dialog.isShowing());

        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        assertTrue(server.callsTo("ws_poll_answer.php").isEmpty());
    }
}
