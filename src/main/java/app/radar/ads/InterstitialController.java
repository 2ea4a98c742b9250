package app.radar.ads;

/**
 * The main screen's interstitial ad.
 */
public class InterstitialController {
}
