/*
 * A fixed name and description pair returned as string constants.
 */
package app.consent.ui;

public final class CtvPlatform implements NamedEntry {
    @Override
    public String getDescription() {
        return "sdk-ctv";

    }

    @Override
    public String getName() {
        return "ctv";
    }
}
