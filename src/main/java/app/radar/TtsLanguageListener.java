package app.radar;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.bridemex.radarbot.GPSTracker;
import com.bridemex.radarbot.RadarApp;

import java.util.Locale;

/**
 * Receives the engine selector with the chosen TTS engine name. A null name means no engine; otherwise a TextToSpeech is
 * built for the app locale.
 */
public class TtsLanguageListener implements TtsHelper.ResultCallback {

    public TtsLanguageListener(GPSTracker owner) {}

    @Override
    public void onResult(Object res) {
        AppConfig.ttsEngine = ((TtsHelper.EngineSelector)res).bestEngine;

        if (AppConfig.ttsEngine == null) {
            RadarApp.onTtsUnavailable();
        } else {
            Context context = RadarApp.getContext();
            Locale locale = AppConfig.getLocale();
            String defaultEngine = AppConfig.ttsEngine;
            TtsInitCallback callback = new TtsInitCallback(this);
            // tryAcquire lets only one initialisation start. While the lock is held, this call
            // creates nothing.
            if ( TtsHelper.initLock.tryAcquire() ) {
                TtsHelper.defaultEngine = new TextToSpeech(context, new TtsInitListener(locale, defaultEngine, context, callback), defaultEngine);
            }
        }
    }
}
