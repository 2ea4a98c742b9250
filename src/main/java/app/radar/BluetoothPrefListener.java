/*
 * Preference click listener that shows the bluetooth auto-start dialog. Its message names the
 * system's label for the background location option, and its accept button is handled by
 * BackgroundLocationClickListener.
 */
package app.radar;

import android.content.DialogInterface;

import androidx.preference.Preference;

import dialog.listeners.AlertDialog.AlertDialogBuilder;

import com.bridemex.radarwarner_lite.R;

public final class BluetoothPrefListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment host;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment host = this.host;

        AlertDialogBuilder builder = new AlertDialogBuilder(host.getContext());
        builder.setTitleRes(R.string.bluetooth_auto_start);
        // getBackgroundPermissionOptionLabel supplies the settings wording the user must pick,
        // inserted into the format string.
        String description = host.getString(R.string.background_location_permission_description_fmt,
                host.getContext().getPackageManager().getBackgroundPermissionOptionLabel());
        builder.setMessageText(description);
        builder.addButton(DialogInterface.BUTTON_POSITIVE, R.string.accept, new BackgroundLocationClickListener(host));
        builder.params.layoutType = 2;
        builder.show();
        // Returning true marks the click as handled.
        return true;
    }

    public BluetoothPrefListener(SettingsFragment host) {
        this.host = host;
    }
}
