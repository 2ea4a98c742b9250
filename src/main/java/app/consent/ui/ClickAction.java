/*
 * One-method callback for a parameterless action with no result.
 */
package app.consent.ui;

public interface ClickAction {
     void perform();
}
