/*
 * One-argument function used as the URL click handler for the notice text; a URL the model
 * recognizes as a preferences link triggers the banner's vendors-link callback.
 */
package app.consent.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UrlClickHandler extends Lambda implements Function1 {
    public final NoticeController owner;

    public UrlClickHandler(NoticeController owner) {
        super(1);
        this.owner = owner;
    }

    // Returns whether the clicked url was handled as a preferences link
    @Override
    public Object invoke(Object value) {
        // A non-String argument throws ClassCastException here, and a null URL fails the check
        // below.
        String url = (String)value;
        Intrinsics.checkNotNullParameter(url, "url");
        boolean result = false;
        if (this.owner.model.containsPreferencesLink(url)) {
            this.owner.callback.onVendorsLinkClick();
            result = true;
        }

        return result;
    }

}
