/*
 * Three storage modes: none, upper case and lower case.
 */
package app.consent.ui;

public enum StorageType {
    NONE,
    UPPER_CASE,
    LOWER_CASE
}
