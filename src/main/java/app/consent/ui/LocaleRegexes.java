/*
 * Shared precompiled patterns: an underscore-or-hyphen separator, a locale pattern matched
 * case-insensitively, and an exact two-letter language code.
 */
package app.consent.ui;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

public final class LocaleRegexes {
    public static final LocaleRegexes INSTANCE = null;
    public static final Regex separatorRegex = new Regex("[_-]");
    public static final Regex localeRegex;
    public static final Regex languageRegex;

    static {
        localeRegex = new Regex("^[a-z]{2}[_-][A-Z]{2}|[a-z]{2}$", RegexOption.IGNORE_CASE);
        languageRegex = new Regex("^[A-Za-z]{2}$");
    }
}
