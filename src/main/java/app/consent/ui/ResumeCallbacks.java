/*
 * One-shot activity-lifecycle hook that fires a page view on the first activity resume after it is
 * registered, then removes itself; all other lifecycle events are ignored.
 */
package app.consent.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ResumeCallbacks implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    public final ResumeCallback callback;

    public ResumeCallbacks(Application application, ResumeCallback callback) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Unregistering first makes the hook run once even if later resumes follow. The callback
        // must be a PageViewTracker, or the cast throws ClassCastException.
        application.unregisterActivityLifecycleCallbacks(this);

        ((PageViewTracker) callback).trackPageView();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
