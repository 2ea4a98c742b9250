/*
 * Billing result handler that unlocks pro only on a SUCCESS outcome and locks it for every other
 * outcome, then runs the stored callback in either case.
 */
package app.radar;

import com.bridemex.radarbot.Splash;

import app.billing.purchase.BillingManager;

public final class CompletionListener implements BillingManager.ResultListener {
    public final Runnable callback;

    public CompletionListener(Runnable runnable) {
        this.callback = runnable;
    }

    @Override // app.billing.purchase.BillingManager.ResultListener
    public final void onBillingFlowResult(BillingManager.Outcome outcome) {
        Runnable runnable = this.callback;
        String str = Splash.TAG;
        AppConfig.setProUnlocked(outcome == BillingManager.Outcome.SUCCESS);
        runnable.run();
    }
}
