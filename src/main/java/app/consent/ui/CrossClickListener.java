/*
 * Turns a click into the NoticeController callback's onDisagree. The callback field is read on
 * each click, not at construction, so whichever callback is current receives it.
 */
package app.consent.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CrossClickListener implements View.OnClickListener {
    public final NoticeController presenter;

    public CrossClickListener(
            NoticeController consentBannerBinder) {
        this.presenter = consentBannerBinder;
    }

    @Override
    public final void onClick(View view) {
        NoticeController consentBannerBinder = this.presenter;
        Intrinsics.checkNotNullParameter(consentBannerBinder, "this$0");
        // A null callback here makes the next line throw NullPointerException.
        NoticeController.BannerCallback callback = consentBannerBinder.callback;

        callback.onDisagree();
    }
}
