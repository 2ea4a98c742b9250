package f.k.a.gopro;

import app.billing.purchase.BillingManager;

/**
 * Shows the purchase success dialog of the fragment once the purchase succeeds.
 */
public final class PurchaseSuccessDialogListener implements BillingManager.ResultListener {
    public final GoProFragment fragment;
    public PurchaseSuccessDialogListener(GoProFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onBillingFlowResult(BillingManager.Outcome outcome) {
        // Every outcome is forwarded. showPurchaseSuccessDialog acts only on SUCCESS.
        fragment.showPurchaseSuccessDialog(outcome);
    }
}
