/*
 * Empty concrete base class with no members or behaviour of its own.
 */
package app.consent.ui;

public class PlaceholderBase {}
