/*
 * Returns the fixed name "app" and description "sdk-mobile" on every call.
 */
package app.consent.ui;

public final class SdkInfo implements NamedEntry {
    @Override
    public String getDescription() {
        return "sdk-mobile";
    }

    @Override
    public String getName() {
        return "app";
    }
}
