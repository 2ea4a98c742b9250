/*
 * Drives the TV consent screens. showDialog launches the notice activity and hands off to
 * ConsentTracker. setConsent launches the preferences activity and raises the preferences flag
 * that observers of observeConsent see. Callers lower each flag through reset() or
 * resetPurposes(). getConsentShownFlow exposes the same mutable notice flow that observeVisibility
 * returns, so writes through it reach those observers.
 */
package app.consent.ui;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import io.didomi.sdk.TVPreferencesDialogActivity;
import io.didomi.sdk.notice.ctv.TVNoticeDialogActivity;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * TV consent UI state held in two boolean flows, both starting false. noticeVisible backs
 * observeVisibility, isVisible and reset. preferencesVisible backs observeConsent, isReady and
 * resetPurposes.
 */
public final class TvConsentState implements UiProvider {

    public final MutableStateFlow<Boolean> noticeVisible;

    public final MutableStateFlow<Boolean> preferencesVisible;

    /**
     * Both flows start false, so isVisible and isReady report false until something sets them.
     */
    public TvConsentState() {
        Boolean initial = Boolean.FALSE;
        noticeVisible = StateFlowKt.MutableStateFlow(initial);
        preferencesVisible = StateFlowKt.MutableStateFlow(initial);
    }

    @Override
    public void reset() {
        noticeVisible.setValue(Boolean.FALSE);
    }

    @Override
    public StateFlow<Boolean> observeConsent() {
        return preferencesVisible;
    }

    @Override
    public StateFlow<Boolean> observeVisibility() {
        return noticeVisible;
    }

    @Override
    public boolean isVisible() {
        return noticeVisible.getValue().booleanValue();
    }

    @Override
    public void resetPurposes() {
        preferencesVisible.setValue(Boolean.FALSE);
    }

    /**
     * Exposes the mutable notice flow, so callers can set visibility directly.
     */
    @Override
    public MutableStateFlow<Boolean> getConsentShownFlow() {
        return noticeVisible;
    }

    @Override
    public boolean isReady() {
        return preferencesVisible.getValue().booleanValue();
    }

    @Override
    public void showDialog(FragmentActivity activity, AppConfiguration configuration) {
        activity.startActivity(
                new Intent(activity.getApplicationContext(), TVNoticeDialogActivity.class).addFlags(0));

        ConsentTracker.onNoticeShown(this, activity, configuration);
    }

    @Override
    public void setConsent(FragmentActivity activity, boolean goToVendors) {
        // The OPEN_VENDORS extra forwards goToVendors to the preferences activity.
        activity.startActivity(
                new Intent(activity.getApplicationContext(), TVPreferencesDialogActivity.class)
                        .addFlags(0)
                        .putExtra("OPEN_VENDORS", goToVendors));

        // The flag is raised right after the start request, not when the activity actually
        // appears.
        setConsent(activity);
    }

    /**
     * Private overload; the activity argument is unused.
     */
    private void setConsent(FragmentActivity activity) {
        // This is the only place that sets the flag true, and resetPurposes() is the only place that sets
        // it back to false.
        preferencesVisible.setValue(Boolean.TRUE);
    }
}
