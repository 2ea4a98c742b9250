package app.radar.util;

/**
 * The server's time stamp that signed calls carry; verified once the server has answered one.
 */
public final class Timestamp {
    public interface Callback {
        void onResult(String timestamp, int networkType);
    }

    public static boolean verified;

    private Timestamp() {
    }

    public static boolean isVerified() {
        return verified;
    }
}
