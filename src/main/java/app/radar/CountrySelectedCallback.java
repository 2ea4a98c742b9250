/*
 * After a country change finishes with status 4, refreshes the settings screen's views and then
 * reloads its settings.
 */
package app.radar;

import java.util.Objects;

public final class CountrySelectedCallback implements AppConfig.StatusListener {
    public final SettingsFragment host;

    @Override
    public final void onStatus(int status) {
        SettingsFragment host = this.host;

        Objects.requireNonNull(host);
        if (status == 4) {
            host.updateViews();
            // The reload goes through AppConfig.post instead of running inline. Any status other
            // than 4 does nothing.
            AppConfig.post(() -> {
                host.reloadSettings();

            });
        }
    }

    public CountrySelectedCallback(SettingsFragment host) {
        this.host = host;
    }
}
