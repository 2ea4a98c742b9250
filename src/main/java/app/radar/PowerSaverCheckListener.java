/*
 * Saves a checkbox's state under "powersaver.dontShowAgain" in the given preferences on every
 * change, written asynchronously with apply.
 */
package app.radar;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public class PowerSaverCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SharedPreferences prefs;

    public PowerSaverCheckListener(SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.prefs.edit().putBoolean("powersaver.dontShowAgain", isChecked).apply();
    }
}
