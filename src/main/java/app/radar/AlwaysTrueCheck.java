/*
 * An AppConfig.Condition whose isEnabled answers true on every call; callers share INSTANCE.
 */
package app.radar;

public final class AlwaysTrueCheck implements AppConfig.Condition {
    public static final AlwaysTrueCheck INSTANCE = new AlwaysTrueCheck();

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
