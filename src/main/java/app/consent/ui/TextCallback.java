/*
 * Receives the string of an item when that item is selected or removed.
 */
package app.consent.ui;

public interface TextCallback extends EventMarker {
    void onItemRemoved(String item);

    void onItemSelected(String item);
}
