/*
 * Declares a name and a description as two string getters.
 */
package app.consent.ui;

public interface NamedEntry {
    String getDescription();

    String getName();
}
