/*
 * Callback pair for a primary and a secondary action on an item.
 */
package app.consent.ui;

public interface ItemActionListener {
    void onPrimaryAction();

    void onSecondaryAction();
}
