/*
 * Handles Play in-app update state changes: shows a long toast when a download becomes pending and
 * calls the activity's onUpdateDownloaded once it is downloaded.
 */
package app.radar;

import android.widget.Toast;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.bridemex.radarbot.MainActivity;
import com.bridemex.radarwarner_lite.R;

import app.widget.Toaster;

import java.util.Objects;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public InstallStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        int status = installState.installStatus();
        // The toast appears only on a change into PENDING, judged against the status last stored
        // on the activity, so repeated PENDING updates show it once.
        if (status != InstallStatus.PENDING) {
            if (status == InstallStatus.DOWNLOADED) {
                mainActivity.onUpdateDownloaded();
            }
        } else if (status != mainActivity.lastInstallStatus) {
            Toaster.makeText(mainActivity, mainActivity.getString(R.string.downloading_app_update), Toast.LENGTH_LONG).toast.show();
        }
        // Every status, including ones not handled above, is stored for the next comparison.
        mainActivity.lastInstallStatus = status;
    }
}
