/*
 * Memberless class; creating or passing it conveys nothing beyond its type.
 */
package app.consent.ui;

public class EmptyHolderMarker {
}
