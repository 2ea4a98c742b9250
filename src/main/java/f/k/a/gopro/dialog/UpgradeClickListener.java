/*
 * Starts the pro upgrade purchase when a dialog button is pressed. It records a gopro event, reads
 * the upgrade SKU from the stored context, and passes it to AppConfig.purchase together with the
 * current activity and the end_travel_alert string.
 */
package f.k.a.gopro.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.bridemex.radarwarner_lite.R;

import app.radar.BaseActivity;
import app.radar.AppConfig;

public final class UpgradeClickListener implements DialogInterface.OnClickListener {

    public final Context context;


    public UpgradeClickListener(final Context context) {
        this.context = context;
    }


    @Override
    public final void onClick(final DialogInterface d, final int which) {

        // The dialog and button index are ignored, so every button wired to this listener starts
        // the same purchase.
        Context context = this.context;

        AppConfig.trackEvent("gopro", true);

        String sku = context.getString(R.string.sku_pro_upgrade);
        AppConfig.purchase(BaseActivity.getActivity(), sku, "end_travel_alert");
    }
}
