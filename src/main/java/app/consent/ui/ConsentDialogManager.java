/*
 * Tracks with two boolean state flows whether the consent notice and the purposes sheet are up,
 * and opens those screens as fragments on a given activity. showDialog picks a bottom notice or a
 * popup from the notice's position in the configuration, then reports the notice to the tracker.
 * setConsent adds the purposes sheet with an argument saying whether to open vendors, then marks
 * it shown. Each opener returns early while its flag reads true, and reset or resetPurposes put
 * the matching flag back to false so that opener can run again.
 */
package app.consent.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ConsentDialogManager implements UiProvider {
    /**
     * Starts false; read by showDialog and isVisible, and handed out both read-only by
     * observeVisibility and mutable by getConsentShownFlow.
     */
    public final MutableStateFlow<Boolean> consentShown = StateFlowKt.MutableStateFlow(false);
    /**
     * Starts false; set true by setConsent after it queues the sheet, read by isReady and exposed
     * through observeConsent.
     */
    public final MutableStateFlow<Boolean> purposesShown = StateFlowKt.MutableStateFlow(false);

    @Override
    public void reset() {
        Intrinsics.checkNotNullParameter(this, "this");
        this.consentShown.setValue(Boolean.FALSE);
    }

    @Override
    public void showDialog(FragmentActivity activity, AppConfiguration themeConfig) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(themeConfig, "appConfiguration");
        Intrinsics.checkNotNullParameter(this, "this");
        // While the notice flag reads true nothing is added, so repeated calls do not stack a
        // second notice fragment.
        if (this.consentShown.getValue().booleanValue()) {
            return;
        }
        // Only the BOTTOM position yields the bottom notice fragment; every other position falls
        // through to the popup.
        if (ConsentUtils.getDialogPosition(themeConfig.getNotice()) == AppConfiguration.DialogPosition.Type.BOTTOM) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
            Intrinsics.checkNotNullParameter(supportFragmentManager, "fragmentManager");
            DialogFragment dialog = new ConsentNoticeFragment();
            // Not cancelable: back press and touches outside do not close the dialog, so closing
            // has to come from the fragment itself.
            dialog.setCancelable(false);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(dialog, "io.didomi.dialog.CONSENT_BOTTOM");
            // commitAllowingStateLoss lets the add go through even after the activity saved its
            // state, at the cost of the transaction being lost if that state is later restored.
            transaction.commitAllowingStateLoss();
        } else {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
            Intrinsics.checkNotNullParameter(supportFragmentManager, "fragmentManager");
            DialogFragment dialog = new ConsentPopupFragment();
            dialog.setCancelable(false);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(dialog, "io.didomi.dialog.CONSENT_POPUP");
            transaction.commitAllowingStateLoss();
        }
        // Runs after either branch; the commit is only scheduled, so the fragment may not be
        // attached yet when the tracker is told.
        ConsentTracker.onNoticeShown(this, activity, themeConfig);
    }

    @Override
    public StateFlow<Boolean> observeVisibility() {
        Intrinsics.checkNotNullParameter(this, "this");
        // The mutable flow is returned typed as StateFlow, so callers through this method can
        // observe but not set it.
        return this.consentShown;
    }

    @Override
    public StateFlow<Boolean> observeConsent() {
        Intrinsics.checkNotNullParameter(this, "this");
        return this.purposesShown;
    }

    @Override
    public boolean isVisible() {
        Intrinsics.checkNotNullParameter(this, "this");
        return this.consentShown.getValue().booleanValue();
    }

    @Override
    public void resetPurposes() {
        Intrinsics.checkNotNullParameter(this, "this");
        this.purposesShown.setValue(Boolean.FALSE);
    }

    @Override
    public MutableStateFlow<Boolean> getConsentShownFlow() {
        return this.consentShown;
    }

    @Override
    public boolean isReady() {
        Intrinsics.checkNotNullParameter(this, "this");
        return this.purposesShown.getValue().booleanValue();
    }

    @Override
    public void setConsent(FragmentActivity activity, boolean openVendors) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(this, "this");
        // Guard against a second sheet: while the flag is true the call does nothing.
        if (this.purposesShown.getValue().booleanValue()) {
            return;
        }
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
        Intrinsics.checkNotNullParameter(supportFragmentManager, "fragmentManager");
        Fragment purposesFragment = new PurposesSheetFragment();
        Bundle bundle = new Bundle();
        // The sheet reads this flag from its arguments, so the key has to match what it looks up.
        bundle.putBoolean("OPEN_VENDORS", openVendors);
        Unit unit = Unit.INSTANCE;
        purposesFragment.setArguments(bundle);
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(purposesFragment, "io.didomi.dialog.PURPOSES");
        transaction.commitAllowingStateLoss();
        Intrinsics.checkNotNullParameter(this, "this");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Set only after the commit is scheduled and left true until resetPurposes, so every call
        // in between returns at the guard.
        this.purposesShown.setValue(Boolean.TRUE);
    }
}
