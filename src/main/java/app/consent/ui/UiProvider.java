/*
 * Declares the consent UI contract: Boolean state flows for visibility and consent, ready and
 * visible queries, two reset calls, and two actions that take a FragmentActivity.
 */
package app.consent.ui;

import androidx.fragment.app.FragmentActivity;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public interface UiProvider {
    MutableStateFlow<Boolean> getConsentShownFlow();

    StateFlow<Boolean> observeVisibility();

    StateFlow<Boolean> observeConsent();

    void reset();

    boolean isReady();

    boolean isVisible();

    void resetPurposes();

    void setConsent(FragmentActivity activity, boolean openVendors);

    void showDialog(FragmentActivity activity, AppConfiguration appConfiguration);
}
