/*
 * Starts collecting the consent flow for a dialog fragment and keeps the resulting Job, so the
 * collection can be cancelled later.
 */
package app.consent.ui;

import androidx.fragment.app.DialogFragment;

import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Intrinsics;

public final class JobController {
    public Job job;

    public final void cancel() {
        Job currentJob = this.job;
        if (currentJob != null) {
            currentJob.cancel(null);
        }
    }

    /**
     * Calling start again overwrites the stored job, after which cancel reaches only the newest
     * one.
     */
    public final void start(DialogFragment fragment, UiProvider uiProvider) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(uiProvider, "uiProvider");
        this.job = ConsentTracker.registerStateFlow(fragment, uiProvider.observeConsent(), new DismissOnFalseLambda(fragment));
    }
}
