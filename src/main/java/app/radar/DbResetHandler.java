/*
 * Handles a database deep link on MainActivity. It always clears the "updatedb" flag, then either
 * wipes and re-downloads the local database or shows a dialog.
 */
package app.radar;

import android.app.Activity;

import androidx.core.util.Consumer;

import f.k.a.deeplink.DeepLink;
import app.radar.store.PrivatePrefs;

import com.bridemex.radarbot.MainActivity;

import java.io.File;
import java.util.Objects;

public final class DbResetHandler implements Consumer {
    public final MainActivity activity;

    @Override
    public final void accept(Object o) {
        Activity activity = this.activity;
        DeepLink deepLink = (DeepLink) o;

        Objects.requireNonNull(activity);
        AppConfig.setBoolean("updatedb", false);

        // With the "reset" flag, files/db is deleted, a private pref is set to true and
        // updateDatabase starts with no completion handler.
        if (deepLink.isFlagSet("reset")) {
            f.f.i.a.Helpers.deleteRecursively(new File(activity.getFilesDir(), "db"), false);
            PrivatePrefs.get().edit().putBoolean(RemoteConfigManager.AppUtils.decodeXorBase64("DNq5ps45XLXWnfal+j1FWQbYrdirhOEsXg=="), true).apply();
            AppConfig.updateDatabase(activity, null);
        } else {
            // Without the flag, the data is kept and only ShowDialogTask2 is posted.
            AppConfig.post(new ShowDialogTask2(activity));
        }
    }

    public DbResetHandler(MainActivity activity) {
        this.activity = activity;
    }
}
