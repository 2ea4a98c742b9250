/*
 * Click listener that ignores which view was clicked and reports a disagree action to the notice
 * controller's callback.
 */
package app.consent.ui;

import android.view.View;

public final class ViewClickForwarder implements View.OnClickListener {
    public final NoticeController owner;

    @Override
    public final void onClick(View view) {
        owner.callback.onDisagree();
    }

    public ViewClickForwarder(NoticeController owner) {
        this.owner = owner;
    }
}
