package f.k.a.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Wraps a deep link URI.
 *
 * <p>To construct a DeepLink use either {@link DeepLink#DeepLink(Uri)}
 * or {@link DeepLink#DeepLink(Intent)} giving, respectively, the {@link Uri} or
 * {@link Intent} describing the deep link.
 *
 * <p>Use {@link DeepLink#matchesPath(String)} to test the path of the link and
 * read its parameters with {@link DeepLink#isFlagSet(String)} and
 * {@link DeepLink#getQueryParameterOr(String, String)}.
 */
public class DeepLink {
    /**
     * Defines the root structure of a deeplink, including scheme, host and a path
     * prefix that is removed from the path of the deeplink.
     */
    public static class Route {
        public final String scheme;
        public final String host;
        public final String pathPrefix;

        public Route(String scheme, String host, String pathPrefix) {
            this.scheme = scheme;
            this.host = host;
            this.pathPrefix = pathPrefix;
        }
    }

    /**
     * Keyed by URI scheme, matched exactly as the URI reports it. A scheme with no entry leaves
     * route null, and such a link matches no path.
     */
    public static final Object LOCK = new Object();
    public static final HashMap<String, Route> routes = new HashMap<>();

    static {
        // Links on this host carry a fixed path prefix that getPath strips.
        routes.put("https", new Route("https",
                "links.example", "/ONELINK_ID"));
        // This route has no host and no prefix, so the URI host is read as the first path segment.
        routes.put("radarbot", new Route("radarbot", null, null));
    }

    public final Route route;
    public final Uri uri;

    public DeepLink(Uri uri) {
        this.uri = uri;
        final String scheme = uri != null ? nullToEmpty(uri.getScheme()) : "";
        route = routes.get(scheme);
    }

    public DeepLink(final Intent intent) {
        this(extractUri(intent));
    }

    /**
     * The intent data URI takes precedence. The "deeplink" string extra is parsed only when data
     * is absent. A null intent gives a null uri.
     */
    private static Uri extractUri(Intent intent) {
        Uri uri = null;
        if (intent != null) {
            uri = intent.getData();
            if (uri == null) {
                final String deeplink = intent.getStringExtra("deeplink");
                if (deeplink != null) {
                    uri = Uri.parse(deeplink);
                }
            }
        }
        return uri;
    }

    /**
     * Both sides go through normalizePath, so "settings/gps" matches "/settings/gps/". The host is
     * checked only when the route names one.
     */
    public boolean matchesPath(final String path) {
        boolean include = matchesRoute();
        if (include && route != null) {
            if (route.host != null) {
                include = equalsNullSafe(nullToEmpty(
                        uri != null ? uri.getHost() : ""), route.host);
            }
            if (include) {
                include = equalsNullSafe(normalizePath(getPath()),
                        normalizePath(path));
            }
        }
        return include;
    }

    /**
     * An absent parameter is unset; "true", "yes" and "1" count as set.
     */
    public boolean isFlagSet(String flag) {
        String value = uri != null ? uri.getQueryParameter(flag) : null;
        return value != null && (value.equalsIgnoreCase("true") ||
                value.equalsIgnoreCase("yes") || value.equals("1"));
    }

    public String getPath() {
        String path = "";
        if (route != null) {
            path = uri != null ? nullToEmpty(uri.getPath()) : "";
            if (route.host == null) {
                // Without a route host, the URI host is the first path segment
                final String host = uri != null ? nullToEmpty(uri.getHost()) : "";
                if (path.length() != 0) {
                    path = host + path;
                } else {
                    path = host;
                }
            }
            if (route.pathPrefix != null && path.startsWith(route.pathPrefix)) {
                // Skips the prefix plus one separator character. min() keeps a path equal to the
                // prefix in range, and that path becomes "".
                path = path.substring(Math.min(route.pathPrefix.length() + 1, path.length()));
                if (path.startsWith("/")) {
                    path = path.substring(1);
                }
            }
        }
        return path;
    }

    public String getQueryParameterOr(final String key, final String defaultValue) {
        final String value = uri != null ? uri.getQueryParameter(key) : null;
        return value != null ? value : defaultValue;
    }

    @Override
    public String toString() {
        return "DeepLink{" +
                "uri=" + uri +
                '}';
    }

    private boolean matchesRoute() {
        boolean include = false;
        if (route != null) {
            // Check route's scheme
            final String scheme = uri != null
                    ? nullToEmpty(uri.getScheme()) : "";
            include = equalsNullSafe(scheme, route.scheme);
        }
        return include;
    }

    /**
     * A null first argument never matches, even against null.
     */
    public static boolean equalsNullSafe(final String a, final String b) {
        return a != null && a.equals(b);
    }

    public static String nullToEmpty(final String s) {
        return s != null ? s : "";
    }

    /**
     * Adds a leading and a trailing slash, so "a/b" becomes "/a/b/". Null and "" are returned
     * unchanged, and "/" stays "/".
     */
    public static String normalizePath(final String path) {
        String newPath = path;
        if (!TextUtils.isEmpty(path)) {
            if (!newPath.startsWith("/")) {
                newPath = "/" + newPath;
            }
            if (newPath.length() > 1 && !newPath.endsWith("/")) {
                newPath = newPath + "/";
            }
        }
        return newPath;
    }
}
