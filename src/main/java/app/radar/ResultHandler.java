package app.radar;

import app.radar.catalog.RadarCatalog;

public class ResultHandler implements AppConfig.DownloadCallback {
    public final SettingsFragment activity;
    public final String key;

    public ResultHandler(SettingsFragment settingsFragment, String str) {
        this.activity = settingsFragment;
        this.key = str;
    }

    @Override
    public void onResult(int i) {
        // 4 reports a failed download.
        if (i == 4) {
            this.activity.onDownloadFailed();
            return;
        }
        // Result 2 with an empty catalog selects and loads this country. All other results only
        // refresh.
        if (i == 2 && RadarCatalog.size() == 0) {
            AppSettings.setMapCountry(this.key);
            RadarCatalog.loadCountry(this.key);
        }
        RadarCatalog.refresh();
        this.activity.onDownloadFinished();
    }
}
