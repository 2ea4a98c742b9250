package app.consent.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class HtmlUtils {
    // Removes opening and closing anchor tags, keeping their inner text.
    public static final String stripHtmlTags(String html) {
        Intrinsics.checkNotNullParameter(html, "html");
        return new Regex("</?a[^>]*>").replace(html, "");
    }
}
