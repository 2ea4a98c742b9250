/*
 * Empty marker interface: implementing it adds no methods, only a type.
 */
package app.consent.ui;

public interface EventMarker {
}
