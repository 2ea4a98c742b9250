/*
 * Dialog button handler that cancels its dialog; the settings fragment passed to the constructor
 * is not kept.
 */
package app.radar;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }

    public CancelClickListener(SettingsFragment settingsFragment) {
    }
}
