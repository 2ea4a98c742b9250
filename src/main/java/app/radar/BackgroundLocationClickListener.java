package app.radar;

import android.Manifest;
import android.content.DialogInterface;

/**
 * Accepting the explanation asks for background location; once it is granted the host's
 * Bluetooth device list opens (ShowDialogListener).
 */
public final class BackgroundLocationClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment host;

    public BackgroundLocationClickListener(SettingsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((BaseActivity) host.requireActivity()).requestPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION, new ShowDialogListener(host));
    }
}
