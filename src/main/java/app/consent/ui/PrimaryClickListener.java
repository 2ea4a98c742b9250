/*
 * Click handler that forwards the click as onAgree to the callback held by the owning
 * NoticeController, so the view it is attached to agrees through that controller.
 */
package app.consent.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PrimaryClickListener implements View.OnClickListener {
    public final NoticeController parent;

    @Override
    public final void onClick(View it) {
        NoticeController parent = this.parent;
        Intrinsics.checkNotNullParameter(parent, "this$0");
        parent.callback.onAgree();
    }

    public PrimaryClickListener(NoticeController parent) {
        super();
        this.parent = parent;
    }
}
