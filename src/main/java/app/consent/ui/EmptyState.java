/*
 * Empty class with no fields or methods, so its instances hold no state.
 */
package app.consent.ui;

public class EmptyState {

}
