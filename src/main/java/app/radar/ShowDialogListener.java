/*
 * Permission callback that shows the settings fragment's dialog only when the permission was
 * granted. Any other result does nothing.
 */
package app.radar;

import android.content.pm.PackageManager;

import java.util.Objects;

public final class ShowDialogListener implements BaseActivity.PermissionCallback {
    public final SettingsFragment host;

    @Override
    public final void onResult(int result) {
        SettingsFragment host = this.host;

        Objects.requireNonNull(host);
        if (result == PackageManager.PERMISSION_GRANTED) {
            host.dialogHelper.showDialog();
        }
    }

    public ShowDialogListener(SettingsFragment host) {
        this.host = host;
    }
}
