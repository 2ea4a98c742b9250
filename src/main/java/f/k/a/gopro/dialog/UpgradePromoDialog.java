/*
 * Builds the whole upgrade prompt in its constructor, setting the image, title, message, close
 * mode, buttons and price footer, and wiring CancelListener and UpgradeClickListener.
 */
package f.k.a.gopro.dialog;

import android.content.Context;

import com.bridemex.radarwarner_lite.R;

import app.radar.AppConfig;
import app.billing.purchase.BillingManager;
import dialog.listeners.AlertDialog;

/**
 * Alert-style upgrade prompt; the positive button starts the purchase, and cancelling may show the
 * billing manager's offer.
 */
public class UpgradePromoDialog extends AlertDialog {


    public UpgradePromoDialog(final Context context, final BillingManager billingManager) {

        super(context);

        setImage(R.drawable.ilustracion_hazte_pro_v02);
        setTitle(context.getString(R.string.pro_dialog_robot_text));
        setMessage(R.string.get_pro_message);

        setCloseButtonMode(2);
        // The listener holds this dialog and the billing manager, which may be null; the cancel
        // path checks for null before using it.
        setOnCancelListener(new CancelListener(this, billingManager));
        setPositiveButton(R.string.update_to_pro, new UpgradeClickListener(context));
        setPortraitButtonsLayout(2);

        // The price text is read once in the constructor, so it does not change while this dialog
        // instance lives.
        setFooter(AppConfig.getPriceDescription());
    }

}//UpgradePromoDialog
