/*
 * A callable that shows the consent notice for a given activity, unless the outer instance's
 * NoticeFlags say that the next display is to be skipped.
 */
package app.consent.ui;

import androidx.fragment.app.FragmentActivity;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.Didomi$1;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;

public final class NoticeShowCallable implements DidomiCallable {
    public final Didomi$1 outer;
    public final Didomi didomi;
    public final FragmentActivity activity;

    public NoticeShowCallable(Didomi$1 outer, Didomi didomi, FragmentActivity fragmentActivity) {
        this.outer = outer;
        this.didomi = didomi;
        activity = fragmentActivity;
    }

    @Override
    public final void call() throws DidomiNotReadyException {
        Didomi$1 outer = this.outer;
        Didomi didomi = this.didomi;
        FragmentActivity activity = this.activity;
        // The flags are reached through the outer instance's this$0.p field, so this state is
        // shared with that instance and not owned here.
        NoticeFlags flags = outer.this$0.p;
        // A pending skip suppresses this single display and is then cleared
        if (!flags.skipNextShow) {
            didomi.showNotice(activity);
        } else {
            flags.skipNextShow = false;
        }
    }
}
