/*
 * Declares an empty interface with no methods of its own.
 */
package app.consent.ui;

public interface ConsentComponent {
}
