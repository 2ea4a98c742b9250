package app.radar.deeplink;

import app.logging.Logger;
import f.k.a.deeplink.DeepLink;

/**
 * Holds the deep link the start received (from the launch intent or the install attribution)
 * until the main screen takes it.
 */
public class DeepLinkHandler {
    public DeepLink deepLink;

    public void logDeepLink() {
        Logger.log("DEEPLINK", String.valueOf(deepLink));
    }
}
