/*
 * Returns the translated configured texts for the current language, using
 * LanguagesHelper.translate, and falls back to the app's default text when the translation comes
 * back empty.
 */
package app.consent.ui;

public final class ConsentLanguageResolver {
	public static final String resolveLanguage(ConfigurationRepository configurationRepository, LanguagesHelper languagesHelper) {
		String defaultText = configurationRepository.getAppConfiguration().getApp().getDefaultText();
		String translatedText = LanguagesHelper.translate(languagesHelper, configurationRepository.getAppConfiguration().getPreferences().getContent().getTexts(), null, 2, null);
		return translatedText.length() == 0 ? defaultText : translatedText;
	}
}
