package app.consent.ui;

import android.view.View;

/**
 * Click listener that runs the owner's callback each time the view is clicked.
 */
public final class OwnerClickListener implements View.OnClickListener {
    public final NoticeController this$0;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The callback is read at click time, so a replaced callback takes effect.
        this.this$0.callback.onLearnMore();
    }

    public OwnerClickListener(NoticeController callbackOwner) {
        this.this$0 = callbackOwner;
    }
}
