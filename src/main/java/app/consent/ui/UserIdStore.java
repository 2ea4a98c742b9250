/*
 * Keeps a per-install user id in SharedPreferences under Didomi_User_Id, creating a random UUID
 * the first time none is stored.
 */
package app.consent.ui;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public class UserIdStore {
    public final SharedPreferences preferences;
    public final String idType;
    public String userId;

    public UserIdStore(final SharedPreferences preferences) {
        Intrinsics.checkNotNullParameter(preferences, "sharedPreferences");
        this.preferences = preferences;
        final String string = preferences.getString("Didomi_User_Id", (String)null);
        String newUserId;
        // Only a missing value, read as null, triggers generation; any stored string is kept as
        // is.
        if (string == null) {
            newUserId = this.resetUserId();
        }
        else {
            newUserId = string;
        }
        Intrinsics.checkNotNullExpressionValue(newUserId, "sharedPreferences.getStr\u2026?: resetUserIdInStorage()");
        this.userId = newUserId;
        this.idType = "uuid";
    }

    public final String resetUserId() {
        final String string = UUID.randomUUID().toString();
        // apply() writes asynchronously; the new id is returned at once, and here only the
        // constructor assigns it to userId.
        this.preferences.edit().putString("Didomi_User_Id", string).apply();
        Intrinsics.checkNotNullExpressionValue(string, "randomUUID().toString()\n\u2026       .apply()\n        }");
        return string;
    }
}
