/*
 * Declares no methods, so implementing it adds only a type tag.
 */
package app.consent.ui;

public interface Marker {
}
