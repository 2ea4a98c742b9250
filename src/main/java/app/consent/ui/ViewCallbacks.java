/*
 * Two no-argument callbacks, one for a primary action and one for a secondary action.
 */
package app.consent.ui;

public interface ViewCallbacks {
    void onPrimaryAction();

    void onSecondaryAction();
}
