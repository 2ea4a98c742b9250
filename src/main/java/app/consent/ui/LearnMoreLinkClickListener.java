/*
 * Forwards a click on any view to the owner's callback.onLearnMore. The clicked view is ignored,
 * and a null owner throws when the click arrives.
 */
package app.consent.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class LearnMoreLinkClickListener implements View.OnClickListener {
    public final NoticeController owner;

    public LearnMoreLinkClickListener(NoticeController noticeController) {
        this.owner = noticeController;
    }

    @Override
    public final void onClick(View view) {
        NoticeController owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.callback.onLearnMore();
    }
}
