package app.radar;

/**
 * The configuration in force once the server has restricted this device (code 777).
 */
public final class RestrictedConfigSource {
    public static final RestrictedConfigSource instance = new RestrictedConfigSource();
}
