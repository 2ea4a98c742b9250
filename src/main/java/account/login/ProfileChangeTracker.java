package account.login;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

/**
 * Waits for the next profile change, then stops tracking and runs the given task.
 */
public class ProfileChangeTracker extends ProfileTracker {
    public final Runnable onChangedRunnable;

    /**
     * The login callback argument is not stored. The ProfileTracker base constructor starts
     * tracking.
     */
    public ProfileChangeTracker(FacebookLoginHandler.LoginCallback loginCallback, Runnable runnable) {
        this.onChangedRunnable = runnable;
    }

    @Override
    public void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        // Stops first so the task runs for the first change only.
        stopTracking();
        this.onChangedRunnable.run();
    }
}
