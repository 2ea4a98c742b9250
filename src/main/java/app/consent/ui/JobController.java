package app.consent.ui;

import androidx.fragment.app.DialogFragment;

import k.a.x1;
import kotlin.jvm.internal.Intrinsics;

public final class JobController {
    public x1 job;

    /**
     * Does nothing before start has been called.
     */
    public final void cancel() {
        x1 currentJob = this.job;
        if (currentJob != null) {
            currentJob.cancel(null);
        }
    }

    /**
     * Each start replaces the stored job, so cancel reaches only the latest one.
     */
    public final void start(DialogFragment fragment, UiProvider uiProvider) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(uiProvider, "uiProvider");
        this.job = ConsentTracker.launchCollector(fragment, uiProvider.observeConsent(), new DismissOnFalseLambda(fragment));
    }
}
