package app.consent.ui;

import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.didomi.sdk.Log;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Texts of the consent screens by key, in the selected language, from the translations file shipped in assets
 * (language code -> key -> text). A missing text falls back to the vendor list's default language, then to the key
 * itself.
 */
public final class LanguagesHelper {
    public static final String TRANSLATIONS_PATH = "didomi_translations.json";

    private final ConfigurationRepository configurationRepository;
    private final ResourcesHelper resourcesHelper;
    private Map<String, Map<String, String>> translations = new HashMap<>();
    private String defaultLanguage = "en";
    private String languageCode = defaultLanguage;

    public LanguagesHelper(ConfigurationRepository configurationRepository, ResourcesHelper resourcesHelper) {
        this.configurationRepository = configurationRepository;
        this.resourcesHelper = resourcesHelper;
    }

    /**
     * Reads the translations and selects the device's language when they have it, else the default one.
     */
    public void start() throws java.io.IOException {
        defaultLanguage = configurationRepository.getVendorList().getLanguages().getDefaultLanguage();
        languageCode = defaultLanguage;
        Resources resources = resourcesHelper.resources;
        try (Reader reader = new InputStreamReader(resources.getAssets().open(TRANSLATIONS_PATH), StandardCharsets.UTF_8)) {
            translations = new Gson().fromJson(reader, new TypeToken<Map<String, Map<String, String>>>() {}.getType());
        }
        updateSelectedLanguage(Locale.getDefault().getLanguage());
    }

    /**
     * Selects the language if the translations have it; otherwise the selection stays as it is.
     */
    public void updateSelectedLanguage(String language) {
        if (language != null && translations.containsKey(language.toLowerCase(Locale.ENGLISH))) {
            languageCode = language.toLowerCase(Locale.ENGLISH);
        } else {
            Log.i("Language " + language + " is not available, keeping " + languageCode);
        }
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public Locale getLocale() {
        return new Locale(languageCode);
    }

    public String getTranslation(String key) {
        Map<String, String> texts = translations.get(languageCode);
        String text = texts != null ? texts.get(key) : null;
        if (text == null) {
            Map<String, String> defaults = translations.get(defaultLanguage);
            text = defaults != null ? defaults.get(key) : null;
        }
        return text != null ? text : key;
    }

    public String getTranslation(String key, StorageType transform) {
        String text = getTranslation(key);
        if (transform == StorageType.UPPER_CASE) {
            return text.toUpperCase(getLocale());
        } else if (transform == StorageType.LOWER_CASE) {
            return text.toLowerCase(getLocale());
        }
        return text;
    }

    /**
     * The translation of the key with each placeholder ("{name}") replaced by its value.
     */
    public String getTranslation(String key, StorageType transform, Map<String, String> replacements) {
        String text = getTranslation(key, transform);
        if (replacements != null) {
            for (Map.Entry<String, String> replacement : replacements.entrySet()) {
                text = text.replace(replacement.getKey(), String.valueOf(replacement.getValue()));
            }
        }
        return text;
    }

    /**
     * A text given by language (as the configuration gives them): the selected language's, else the default's.
     */
    public String getTranslation(Map<String, String> texts) {
        if (texts == null) {
            return "";
        }
        String text = texts.get(languageCode);
        if (text == null) {
            text = texts.get(defaultLanguage);
        }
        return text != null ? text : "";
    }

    /**
     * The configuration's own text when it has one for the language, else the translation of the key.
     */
    public String getCustomTranslation(Map<String, String> labels, String key) {
        String custom = labels != null ? getTranslation(labels) : "";
        return custom.isEmpty() ? getTranslation(key) : custom;
    }

    /**
     * As getCustomTranslation, in the given case.
     */
    public String getTranslation(Map<String, String> labels, String key, StorageType transform) {
        String text = getCustomTranslation(labels, key);
        if (transform == StorageType.UPPER_CASE) {
            return text.toUpperCase(getLocale());
        } else if (transform == StorageType.LOWER_CASE) {
            return text.toLowerCase(getLocale());
        }
        return text;
    }

    /*
     * The callers' forms with default arguments: the helper, the arguments (null where left out), the mask of
     * the left-out arguments and an unused marker. A left-out argument reads as in the forms above.
     */
    public static String getTranslation(LanguagesHelper helper, String key, StorageType transform, Map<String, String> replacements, int mask, Object marker) {
        return helper.getTranslation(key, transform, replacements);
    }

    public static String getTranslation(LanguagesHelper helper, String key, StorageType transform, Map<String, String> replacements, String language, int mask, Object marker) {
        return helper.getTranslation(key, transform, replacements);
    }

    public static String getText$default(LanguagesHelper helper, String key, StorageType transform, Map<String, String> replacements, String language, int mask, Object marker) {
        return helper.getTranslation(key, transform, replacements);
    }

    public static String getTranslation$default(LanguagesHelper helper, String key, StorageType transform, Map<String, String> replacements, String language, int mask, Object marker) {
        return helper.getTranslation(key, transform, replacements);
    }

    public static String getTranslation$default(LanguagesHelper helper, Map<String, String> texts, String language, int mask, Object marker) {
        return helper.getTranslation(texts);
    }

    public static String translateOrNull(LanguagesHelper helper, String key, StorageType transform, Map<String, String> replacements, String language, int mask, Object marker) {
        return helper.getTranslation(key, transform, replacements);
    }

    public static String translate(LanguagesHelper helper, String key, StorageType transform, Map<String, String> replacements, int mask, Object marker) {
        return helper.getTranslation(key, transform, replacements);
    }

    public static String translate(LanguagesHelper helper, Map<String, String> texts, String language, int mask, Object marker) {
        return helper.getTranslation(texts);
    }

    public static String translate$default(LanguagesHelper helper, String key, StorageType transform, Map<String, String> replacements, String language, int mask, Object marker) {
        return helper.getTranslation(key, transform, replacements);
    }

    public static String translate$default(LanguagesHelper helper, Map<String, String> labels, String key, StorageType transform, int mask, Object marker) {
        return helper.getTranslation(labels, key, transform);
    }

    public static String getCustomTranslation(LanguagesHelper helper, Map<String, String> labels, String key, StorageType transform, int mask, Object marker) {
        return helper.getTranslation(labels, key, transform);
    }
}
