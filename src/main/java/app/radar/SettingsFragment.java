package app.radar;

import android.os.Bundle;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

public class SettingsFragment extends PreferenceFragmentCompat {
    public static SettingsFragment instance;
    public ListPreference distWarningInitialPreference;
    public ListPreference distWarningPermanentPreference;
    public ListPreference userSpeedLimitPreference;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }
}
