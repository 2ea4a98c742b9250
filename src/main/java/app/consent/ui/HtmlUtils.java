package app.consent.ui;

import j.k0.d.u;
import j.q0.l_2;

public final class HtmlUtils {
    // Removes opening and closing anchor tags, keeping their inner text.
    public static final String stripHtmlTags(String html) {
        u.e(html, "html");
        return new l_2("</?a[^>]*>").replace(html, "");
    }

    /**
     * A null string is matched as the empty string rather than failing.
     */
    public static final boolean isMatchingRegex(String str) {
        RegexPatterns patterns = RegexPatterns.INSTANCE;
        return RegexPatterns.pattern.matches(str == null ? "" : str);
    }
}
