/*
 * Turns the deep link carried in AppsFlyer conversion data into a DeepLink stored on the splash
 * screen's handler. Every non-null conversion entry is appended to the link as a query parameter
 * before parsing, and a flag in AF_PREFS makes later conversion callbacks skip this once a link
 * has been handled. The failure and attribution callbacks do nothing.
 */
package app.radar;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.appsflyer.AppsFlyerConversionListener;
import com.bridemex.radarbot.Splash;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Objects;

import app.outline.Outlines;
import f.k.a.deeplink.DeepLink;
import app.radar.deeplink.DeepLinkHandler;

public class AppsFlyerListener implements AppsFlyerConversionListener {
    public final Splash splash;

    public AppsFlyerListener(Splash splash) {
        this.splash = splash;
    }

    public void onConversionDataSuccess(Map<String, Object> map) {
        SharedPreferences sharedPreferences = this.splash.getSharedPreferences("AF_PREFS", Context.MODE_PRIVATE);
        // The flag is set only after a non-null af_dp was handled, so a callback without af_dp
        // leaves later callbacks free to try again.
        if (!sharedPreferences.getBoolean("af_dp_consumed", false)) {
            String link = (String) map.get("af_dp");
            if (link != null) {
                if (DebugFlags.debugLogging) {
                    Outlines.logConcat("Conversion link: ", link, "DEEPLINK");
                }
                DeepLinkHandler deepLinkHandler = this.splash.deepLinkHandler;
                Objects.requireNonNull(deepLinkHandler);
                Object lock = DeepLink.LOCK;
                StringBuilder builder = new StringBuilder(link);
                if (!map.isEmpty()) {
                    // Append the conversion data as query parameters; 63 is '?', 38 is '&'
                    int separator = 63;
                    // If the link already has a query, the first appended pair must continue it
                    // with '&' instead of opening a second '?'.
                    if (link.indexOf(63) != -1) {
                        separator = 38;
                    }
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        if (entry.getValue() != null) {
                            // An entry whose value fails to encode is silently dropped, and the
                            // separator stays unchanged for the next entry.
                            try {
                                String value = URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
                                builder.append((char) separator);
                                builder.append(entry.getKey());
                                builder.append('=');
                                builder.append(value);
                                separator = 38;
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                Uri uri = Uri.parse(builder.toString());
                deepLinkHandler.deepLink = new DeepLink(uri);
                if (DebugFlags.debugLogging) {
                    deepLinkHandler.logDeepLink();
                }
                sharedPreferences.edit().putBoolean("af_dp_consumed", true).apply();
            }
        }
    }

    public void onConversionDataFail(String str) {
    }

    public void onAppOpenAttribution(Map<String, String> map) {
    }

    public void onAttributionFailure(String str) {
    }
}
