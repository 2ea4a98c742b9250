package app.radar;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class TtsInitListener implements TextToSpeech.OnInitListener
{
    public Locale locale;
    public String engineName;
    public Context context;
    public TtsHelper.ResultCallback callback;

    /** Only lists the engines: the outcome of its initialisation is not used. */
    public TtsInitListener()
    {
    }

    /** The app's speaking engine: the outcome, with the language checked, goes to callback. */
    public TtsInitListener( Locale locale, String engineName, Context context, TtsHelper.ResultCallback callback )
    {
        this.locale = locale;
        this.engineName = engineName;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onInit( int status )
    {
        if( callback == null ) {
            return;
        }

        // The engine is up (or failed): another initialisation may start.
        TtsHelper.initLock.release();
        TextToSpeech engine = TtsHelper.defaultEngine;
        if( status == TextToSpeech.SUCCESS && engine != null ) {
            TtsHelper.LanguageStatus language = TtsHelper.checkLanguage( engine, locale );
            if( language.availability >= 0 ) {
                engine.setLanguage( language.locale );
            }
            else {
                status = TextToSpeech.LANG_NOT_SUPPORTED;
            }
        }
        callback.onResult( TtsHelper.buildResult( context, locale, status ) );
    }
}
