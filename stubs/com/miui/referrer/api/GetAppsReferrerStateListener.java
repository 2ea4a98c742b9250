/*
 * Stand-in for the optional install-referrer library of one phone maker, which AppsFlyer's SDK
 * names (not served here). AppsFlyer uses that library only when its client class exists, which
 * it does not here; the JVM still needs this listener type to load AppsFlyer's classes.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
