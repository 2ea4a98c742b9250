package app.radar;

import android.speech.tts.TextToSpeech;

import com.bridemex.radarbot.RadarApp;

/**
 * Result callback for creating the TextToSpeech engine. Any code other than TextToSpeech.SUCCESS
 * reports text-to-speech as unavailable to RadarApp.
 */
public class TtsInitCallback implements TtsHelper.ResultCallback {

    public TtsInitCallback(TtsLanguageListener owner) {}

    @Override
    public void onResult(Object res) {
        TtsHelper.TtsResult result = (TtsHelper.TtsResult)res;

        if (result.code != TextToSpeech.SUCCESS) {
            RadarApp.onTtsUnavailable();
        }
    }
}
