package app.radar.store;

/**
 * Process state kept next to the private preferences; null until it is set.
 */
public final class PrivateState {
    public static Boolean active;

    private PrivateState() {
    }
}
