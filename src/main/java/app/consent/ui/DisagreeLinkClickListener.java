/*
 * Turns a click on any view it is attached to into a call to the controller's
 * callback.onDisagree(); the clicked view itself is ignored.
 */
package app.consent.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DisagreeLinkClickListener implements View.OnClickListener {
    public final NoticeController controller;

    public DisagreeLinkClickListener(NoticeController noticeController) {
        this.controller = noticeController;
    }

    @Override
    public final void onClick(View view) {
        NoticeController controller = this.controller;
        // A null controller fails here at click time, not at construction.
        Intrinsics.checkNotNullParameter(controller, "this$0");
        controller.callback.onDisagree();
    }
}
