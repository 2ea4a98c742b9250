/*
 * A shared consumer that passes each received value to AppsFlyer as the customer user id; any
 * value that is not a String fails the cast.
 */
package app.radar;

import com.appsflyer.AppsFlyerLib;

import androidx.core.util.Consumer;

public final class CustomerIdSetter implements Consumer {
    public static final CustomerIdSetter instance = new CustomerIdSetter();

    public final void accept(Object obj) {
        String str = (String) obj;
        AppsFlyerLib.getInstance().setCustomerUserId(str);
    }
}
