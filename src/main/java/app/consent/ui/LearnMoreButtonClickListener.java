/*
 * Forwards a click on the learn-more button to the owning NoticeController's callback.
 */
package app.consent.ui;

import android.view.View;

public final class LearnMoreButtonClickListener implements View.OnClickListener {
    public final NoticeController owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The callback field is read at click time, so whatever callback the owner holds at that
        // moment receives onLearnMore.
        this.owner.callback.onLearnMore();
    }

    public LearnMoreButtonClickListener(NoticeController callbackOwner) {
        this.owner = callbackOwner;
    }
}
