/*
 * Shared stateless Consumer that passes a String user id to AppsFlyerLib as the customer user id.
 * Any non-String value throws ClassCastException.
 */
package app.radar;

import androidx.core.util.Consumer;

import com.appsflyer.AppsFlyerLib;

public final class AppsFlyerUserIdSetter implements Consumer {
    public static final AppsFlyerUserIdSetter instance = new AppsFlyerUserIdSetter();

    @Override
    public final void accept(Object userId) {
        String str = (String) userId;
        AppsFlyerLib.getInstance().setCustomerUserId(str);
    }
}
