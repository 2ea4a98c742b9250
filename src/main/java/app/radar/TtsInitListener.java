package app.radar;

import android.speech.tts.TextToSpeech;

public class TtsInitListener implements TextToSpeech.OnInitListener
{
    @Override
    public void onInit( int status )
    {
    }
}
