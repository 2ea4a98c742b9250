/*
 * A class with no members; ComponentHolder.initialize passes a new instance as AppComponent's
 * first argument.
 */
package app.consent.ui;

public class ModuleStub {}
