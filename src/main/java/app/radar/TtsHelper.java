/*
 * Helpers for setting up text-to-speech. EngineSelector creates a shared engine to list the
 * installed engines, then tries them one at a time: for each it creates a TextToSpeech bound to
 * that engine, and in onInit it scores the engine's support for the target locale, keeps the best,
 * shuts the instance down and moves to the next. After the last engine it reports the selector,
 * with bestEngine and bestScore, to its callback. buildResult turns a native status code into a
 * message and an optional intent the user can launch to fix it, and checkLanguage retries with the
 * bare language when the full locale is unsupported.
 */
package app.radar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import app.logging.Logger;

import com.bridemex.radarwarner_lite.R;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Semaphore;

/**
 * Helper para inicialiazar el motor TTS.
 */
public class TtsHelper {
    /**
     * A single permit, so at most one holder can own it at a time.
     */
    public static final Semaphore initLock = new Semaphore(1);
    /**
     * Created on the first EngineSelector and reused afterward; it is only used here to list the
     * installed engines.
     */
    public static TextToSpeech engine;
    public static TextToSpeech defaultEngine = null;

    /**
     * Interfaz de callback para obtener la salida del motor TTS.
     *
     * @param <E> Tipo del resultado.
     */
    public interface ResultCallback<E> {
        void onResult(E result);
    }

    /**
     * Selector del mejor motor para un idioma.
     */
    public static class EngineSelector {
        /**
         * Must be set before tryNextEngine runs out of engines, because it is invoked without a
         * null check.
         */
        public ResultCallback<EngineSelector> callback;
        public List<TextToSpeech.EngineInfo> engines;
        public Context context;
        public Locale locale;
        /**
         * Index of the next engine to try; it is incremented as each engine is taken, so every
         * engine is tried once.
         */
        public int engineIndex;

        /**
         * Holds the isLanguageAvailable code of the best engine, not the installed-voice score.
         */
        public int bestScore;
        public String bestEngine;
        /**
         * The probe instance for the engine under test; it is shut down and set to null after each
         * evaluation.
         */
        public TextToSpeech engine;

        public EngineSelector(Context context, Locale locale) {
            this.context = context;
            this.locale = locale;

            if (TtsHelper.engine == null)
                TtsHelper.engine = new TextToSpeech(context, new TtsInitListener());

            engines = TtsHelper.engine.getEngines();
        }

        /**
         * Indica si un motor determinado está soportando un idioma con todos los datos descargados.
         */
        public static int scoreLanguage(EngineSelector selector, Locale locale) {
            // Returns 2 when the current voice has its data installed and 0 when the voice is
            // flagged as not installed. It returns 1 when setLanguage fails, when there is no
            // voice, or on an exception, so only 0 disqualifies an engine.
            int result = 1;
            try {
                if (selector.engine.setLanguage(locale) >= 0) {
                    Voice voice = selector.engine.getVoice();
                    if (voice != null) {
                        boolean installed = !voice.getFeatures().contains("notInstalled");
                        result = installed ? 2 : 0;
                    }
                }
            } catch (Exception e) {
                // Nada.
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Engines are probed one after another: the next instance is created only from the
         * previous one's onInit, so at most one probe instance is alive at a time. The chain
         * starts from the current engineIndex.
         */
        public final void tryNextEngine() {
            if (engineIndex < engines.size()) {
                final String engineName = engines.get(engineIndex++).name;
                engine = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        // Puntuar motor.
                        try {
                            // Evaluar el idioma.
                            if (status == TextToSpeech.SUCCESS && engine != null) {
                                // This result is never null, because engine was just checked, and
                                // checkLanguage always returns an object.
                                LanguageStatus result = checkLanguage(engine, locale);
                                Logger.log("TTS", engineName + ": availability=" + result.availability);

                                // Non-negative codes mean the language is usable, and a higher
                                // code matches the locale more closely; for example, an engine
                                // answering 1 beats one answering 0, and on a tie the system
                                // default engine replaces a best engine that isn't the default.
                                if (result.availability >= 0) {
                                    // Evaluar si falta instalar paquete.
                                    int score = scoreLanguage(EngineSelector.this, locale);
                                    Logger.log("TTS", engineName + ": installedStatus=" + score);

                                    if (score > 0) {
                                        // The first qualifying engine, then a higher availability
                                        // wins. On a tie, the system default engine replaces a
                                        // best engine that isn't the default.
                                        if (bestEngine == null || result.availability > bestScore) {
                                            bestEngine = engineName;
                                            bestScore = result.availability;
                                        } else if (result.availability == bestScore) {
                                            String defaultEngine = engine.getDefaultEngine();
                                            if (!bestEngine.equals(defaultEngine)) {
                                                if (engineName.equals(defaultEngine)) {
                                                    bestEngine = engineName;
                                                    bestScore = result.availability;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Nada.
                        } finally {
                            // Asegurarse de destruir la instancia.
                            if (engine != null) {
                                // The probe is shut down even if scoring threw, so engines with
                                // failing calls do not keep instances alive.
                                try {
                                    engine.shutdown();
                                } catch (Exception e) {
                                    // Ignorar.
                                }
                                engine = null;
                            }
                        }

                        // The chain moves on after every outcome, including an init failure, so
                        // the callback is always reached once the list is exhausted.
                        tryNextEngine();
                    }
                }, engineName);
            } else {
                // If no engine qualified, bestEngine is still null and the log line shows it as
                // null with a score of 0.
                Logger.log("TTS", String.format("Best engine for %s: %s (%d)", locale.toString(), bestEngine, bestScore));
                callback.onResult(this);
            }
        }
    }

    /**
     * Resultado de la inicilaiacion TTS.
     */
    public static class TtsResult {
        /**
         * 0 means success, -1 an engine error, -2 an unsupported language and -1000 any other
         * code.
         */
        public final int code;
        public final String message;
        /**
         * An intent the caller can launch to fix the problem; it is null for success and for
         * unknown codes.
         */
        public final Intent fixCommand;

        public TtsResult(int code, String message, Intent fixCommand) {
            super();
            this.code = code;
            this.message = message;
            this.fixCommand = fixCommand;
        }
    }

    public static class LanguageStatus {
        public final Locale locale;
        public final int availability;

        public LanguageStatus(Locale locale, int availability) {
            this.locale = locale;
            this.availability = availability;
        }

        @Override
        public String toString() {
            return locale + ", " + availability;
        }
    }

    /**
     * Maps the native status to a TtsResult: ERROR points to the speech engine's store page,
     * LANG_NOT_SUPPORTED to the TTS settings, and SUCCESS or unknown codes carry no intent.
     */
    public static TtsResult buildResult(Context context, Locale locale, int nativeCode) {
        int resultCode;
        String message;
        Intent intent = null;
        switch (nativeCode) {
            case TextToSpeech.ERROR: {
                // Un error indica que la aplicación de Motor TTS no se encuentra en el
                // dispositivo, o que tiene otro problema.
                RemoteConfigManager.AppUtils.logEvent2(context, "tts_err_engine");
                message = context.getString(R.string.tts_engine_error_message);
                resultCode = -1;
                Uri uri = Uri.parse("market://details?id=com.google.android.tts");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                // When no app handles the store scheme, the same listing is opened as a web page
                // instead.
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    uri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                }
                // NEW_TASK allows the intent to be started from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            }

            case TextToSpeech.SUCCESS:
                message = context.getString(R.string.tts_ok_message);
                resultCode = 0;
                break;

            case TextToSpeech.LANG_NOT_SUPPORTED:
                RemoteConfigManager.AppUtils.logEvent2(context, "tts_err_language");
                // With no locale given, the message names the device's default locale instead.
                message = context.getString(R.string.tts_language_error_message, (locale == null ? Locale.getDefault() : locale).getDisplayName());
                resultCode = -2;
                // Opens the system TTS settings, where the user can install or choose voice data.
                intent = new Intent("com.android.settings.TTS_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;

            default:
                message = context.getString(R.string.tts_unknown_error_message);
                resultCode = -1000;
                break;
        }

        return new TtsResult(resultCode, message, intent);
    }

    /**
     * Obtiene el objeto Locale para una instancia de TextToSpeech.
     *
     * @param engine Un motor ya inicializado.
     */
    public static Locale getVoiceLocale(TextToSpeech engine) {
        // Returns null for a null engine; if reading the voice fails, including when getVoice
        // returns null, it falls back to the engine's language.
        Locale locale = null;
        if (engine != null) {
            try {
                Voice voice = engine.getVoice();
                locale = voice.getLocale();
            } catch (Exception e) {
                try {
                    locale = engine.getLanguage();
                } catch (Exception e_) {
                    // Nada.
                }
            }
        }
        return locale;
    }

    /**
     * Verifica si un idioma concreto está soportado por un motor concreto.
     */
    public static LanguageStatus checkLanguage(TextToSpeech engine, Locale locale) {
        LanguageStatus result = null;
        if (engine != null && locale != null) {
            // For example, if the full locale with country answers a negative code, the lookup
            // below retries with only its language, and that result is kept only if it is
            // non-negative.
            int code = engine.isLanguageAvailable(locale);
            result = new LanguageStatus(locale, code);

            // Si al intentar el mejor supuesto devuelve error, intentar con sólo el idioma.
            if (code < 0 && locale.getLanguage() != null) {
                locale = new Locale(locale.getLanguage());
                code = engine.isLanguageAvailable(locale);
                if (code >= 0)
                    result = new LanguageStatus(locale, code);
            }
        } else {
            // A missing engine or locale is reported as LANG_NOT_SUPPORTED, so callers always get
            // a non-null result.
            result = new LanguageStatus(locale, TextToSpeech.LANG_NOT_SUPPORTED);
        }
        return result;
    }
}
