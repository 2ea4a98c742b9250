/*
 * Two no-argument callbacks: one signals an action, the other a reset.
 */
package app.consent.ui;

public interface ModelCallback {
    void onAction();

    void onReset();
}
