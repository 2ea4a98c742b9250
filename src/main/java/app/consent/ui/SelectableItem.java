/*
 * Marker interface with no methods; RightKeyListener keeps one as its target.
 */
package app.consent.ui;

public interface SelectableItem {

}
