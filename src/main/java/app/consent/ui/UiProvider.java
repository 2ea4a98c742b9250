package app.consent.ui;

import e.m.b.m_2;

import k.a.h3.d0;
import k.a.h3.r0;

/**
 * Consent UI contract: state, visibility and readiness, plus show, dismiss, reset and consent
 * calls tied to an activity.
 */
public interface UiProvider {
    d0<Boolean> getState();

    r0<Boolean> getVisibility();

    r0<Boolean> getReadyState();

    void dismiss();

    boolean isReady();

    boolean isVisible();

    void reset();

    void setConsent(m_2 activity, boolean z);

    void showDialog(m_2 activity, AppConfiguration appConfiguration);
}
