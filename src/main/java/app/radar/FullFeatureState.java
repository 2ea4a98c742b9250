package app.radar;

/**
 * The feature state with every feature on.
 */
public final class FullFeatureState implements AppConfig.FeatureState {
    public static final FullFeatureState INSTANCE = new FullFeatureState();

    @Override
    public boolean check() {
        return true;
    }
}
