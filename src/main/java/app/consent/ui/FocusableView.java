package app.consent.ui;

/**
 * A TV screen that gives the focus back to its list when the screen shown over it closes.
 */
public interface FocusableView {
    void onConsentReset();
}
