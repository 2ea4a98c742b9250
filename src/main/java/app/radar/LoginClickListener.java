/*
 * Dialog click listener that logs a "register_magazine" event and opens LoginActivity from the
 * settings fragment. The result returns to the fragment under request code 1000.
 */
package app.radar;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridemex.radarbot.user.LoginActivity;

public final class LoginClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment host;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsFragment host = this.host;

        RemoteConfigManager.AppUtils.logEventTo(host.getContext(), "register_magazine", null, 3);
        Intent intent = new Intent(host.getContext(), LoginActivity.class);
        host.startActivityForResult(intent, 1000);
    }

    public LoginClickListener(SettingsFragment host) {
        this.host = host;
    }
}
