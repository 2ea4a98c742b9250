/*
 * Puts a MicEditText as the whole content of a BaseActivity and checks that a touch near its right
 * edge starts speech recognition and that the first recognised result becomes the field's text.
 * RECORD_AUDIO is granted first, and the looper is idled after setContentView so the field has its
 * laid out width and height before the touch coordinates are computed from them.
 */
package app.radar.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;

import com.bridemex.radarbot.ui.MicEditText;

import app.radar.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import testing.AppState;

/** MicEditText in a plain host screen (no screen of the first commit holds one yet). */
@RunWith(RobolectricTestRunner.class)
public class MicTest {

    @After
    public void tearDown() throws Exception {
        AppState.newProcess();
    }

    @Test
    public void tapOnMicListensAndPutsTheWordsInTheField() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        MicEditText field = new MicEditText(host);
        host.setContentView(field);
        shadowOf(Looper.getMainLooper()).idle();

        long now = SystemClock.uptimeMillis();
        // An ACTION_UP 2 pixels inside the right edge at half the height, with no ACTION_DOWN
        // before it, must be enough to start listening.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, field.getWidth() - 2, field.getHeight() / 2f, 0));
        assertTrue(field.isListening());
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(recognizer).getLastRecognizerIntent().getAction());

        Bundle results = new Bundle();
        // Two candidates are returned; the field must take the first, gran via madrid, and stop
        // listening.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("gran via madrid", "gran via")));
        shadowOf(recognizer).triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("gran via madrid", field.getText().toString());
        assertFalse(field.isListening());
    }
}
