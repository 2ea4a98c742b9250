package app.consent.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import e.m.b.l_2;
import e.m.b.m_2;
import e.m.b.z;

import j.c0;
import j.k0.d.u;

import k.a.h3.d0;
import k.a.h3.r0;
import k.a.h3.t0;

/**
 * Shows the consent notice and the purposes screen. Two state flows guard against showing either
 * one twice.
 */
public final class ConsentDialogManager implements ConsentUiProvider {
    public final d0<Boolean> consentShown = t0.MutableStateFlow(false);
    public final d0<Boolean> purposesShown = t0.MutableStateFlow(false);

    @Override
    public void reset() {
        u.e(this, "this");
        // Clearing the flag lets showDialog show the notice again.
        this.consentShown.setValue(Boolean.FALSE);
    }

    @Override
    public void showDialog(m_2 activity, ThemeConfig themeConfig) {
        u.e(activity, "activity");
        u.e(themeConfig, "appConfiguration");
        u.e(this, "this");
        // Does nothing while consentShown is true. Nothing in this method sets the flag.
        if (this.consentShown.getValue().booleanValue()) {
            return;
        }
        // A BOTTOM position gets the notice fragment and any other position gets the popup. Both
        // are non-cancelable and carry different tags.
        if (ConsentUtils.getDialogPosition(themeConfig.getNotice()) == ThemeConfig.DialogPosition.Type.BOTTOM) {
            z supportFragmentManager = activity.getSupportFragmentManager();
            u.d(supportFragmentManager, "activity.supportFragmentManager");
            u.e(supportFragmentManager, "fragmentManager");
            l_2 dialog = new ConsentNoticeFragment();
            dialog.setCancelable(false);
            e.m.b.a transaction = new e.m.b.a(supportFragmentManager);
            transaction.h(0, dialog, "io.didomi.dialog.CONSENT_BOTTOM", 1);
            transaction.f();
        } else {
            z supportFragmentManager2 = activity.getSupportFragmentManager();
            u.d(supportFragmentManager2, "activity.supportFragmentManager");
            u.e(supportFragmentManager2, "fragmentManager");
            l_2 dialog2 = new ConsentPopupFragment();
            dialog2.setCancelable(false);
            e.m.b.a transaction2 = new e.m.b.a(supportFragmentManager2);
            transaction2.h(0, dialog2, "io.didomi.dialog.CONSENT_POPUP", 1);
            transaction2.f();
        }
        ConsentTracker.onNoticeShown(this, activity, themeConfig);
    }

    @Override
    public r0<Boolean> observeVisibility() {
        u.e(this, "this");
        // Same flow object that getConsentShownFlow returns.
        return this.consentShown;
    }

    @Override
    public r0<Boolean> observeConsent() {
        u.e(this, "this");
        return this.purposesShown;
    }

    @Override
    public boolean isVisible() {
        u.e(this, "this");
        return this.consentShown.getValue().booleanValue();
    }

    @Override
    public void resetPurposes() {
        u.e(this, "this");
        this.purposesShown.setValue(Boolean.FALSE);
    }

    @Override
    public d0<Boolean> getConsentShownFlow() {
        return this.consentShown;
    }

    @Override
    public boolean isReady() {
        u.e(this, "this");
        return this.purposesShown.getValue().booleanValue();
    }

    @Override
    public void setConsent(m_2 activity, boolean z) {
        u.e(activity, "activity");
        u.e(this, "this");
        if (this.purposesShown.getValue().booleanValue()) {
            return;
        }
        z supportFragmentManager = activity.getSupportFragmentManager();
        u.d(supportFragmentManager, "activity.supportFragmentManager");
        u.e(supportFragmentManager, "fragmentManager");
        Fragment purposesFragment = new TvPurposesFragment();
        Bundle bundle = new Bundle();
        // The flag is passed to the purposes screen under "OPEN_VENDORS".
        bundle.putBoolean("OPEN_VENDORS", z);
        c0 unit = c0.a;
        purposesFragment.setArguments(bundle);
        e.m.b.a transaction = new e.m.b.a(supportFragmentManager);
        transaction.h(0, purposesFragment, "io.didomi.dialog.PURPOSES", 1);
        transaction.f();
        u.e(this, "this");
        u.e(activity, "activity");
        this.purposesShown.setValue(Boolean.TRUE);
    }
}
