/*
 * Exposes a user object and a float rate to implementing types.
 */
package app.consent.ui;

import io.didomi.sdk.apiEvents.User;

public interface UserInfo {
    User getUser();

    float getRate();

}
