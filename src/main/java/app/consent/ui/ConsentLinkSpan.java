/*
 * Clickable text span that ignores which widget was tapped and passes its stored item to the
 * purpose adapter callback as an additional data processing click; the widget is only
 * null-checked.
 */
package app.consent.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentLinkSpan extends ClickableSpan {
    public final ItemInfo purpose;
    public final PurposeAdapter.Callback callbacks;

    public ConsentLinkSpan(PurposeAdapter.Callback callbacks, ItemInfo purpose) {
        this.callbacks = callbacks;
        this.purpose = purpose;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        this.callbacks.onAdditionalDataProcessingClicked(this.purpose);
    }

}
