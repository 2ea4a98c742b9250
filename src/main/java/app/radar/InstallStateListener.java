package app.radar;

import com.google.android.play.core.install.InstallState;
import com.bridemex.radarbot.MainActivity;
import com.bridemex.radarwarner_lite.R;

import f.f.b.f.a.f.a;

import app.widget.Toaster;

import java.util.Objects;

public final class InstallStateListener implements a {
    public final MainActivity activity;

    public InstallStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // f.f.b.f.a.f.a
    public final void a(Object obj) {
        MainActivity mainActivity = this.activity;
        InstallState installState = (InstallState) obj;
        Objects.requireNonNull(mainActivity);
        // Status 11 triggers onUpdateDownloaded.
        int c = installState.c();
        if (c != 1) {
            if (c == 11) {
                mainActivity.onUpdateDownloaded();
            }
        } else if (c != mainActivity.lastInstallStatus) {
            Toaster.makeText(mainActivity, mainActivity.getString(R.string.downloading_app_update), 1).toast.show();
        }
        // Always stored, so the next callback can compare against it.
        mainActivity.lastInstallStatus = c;
    }
}
