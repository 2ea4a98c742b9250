/*
 * Condition singleton whose isEnabled always returns true.
 */
package app.radar;

public final class TrueCondition implements AppConfig.Condition {
    public static final TrueCondition INSTANCE = new TrueCondition();

    @Override // app.radar.AppConfig.Condition
    public final boolean isEnabled() {
        return true;
    }
}
