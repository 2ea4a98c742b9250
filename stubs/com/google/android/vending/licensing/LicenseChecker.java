/*
 * Stand-in for the Play Licensing library (not served). There is no licence server here: every
 * check is answered NOT_LICENSED, without signed data, on the main looper.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {
    private final LicenseValidator validator;

    public LicenseChecker(Context context, LicenseValidator validator) {
        this.validator = validator;
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        validator.callback = callback;
        new Handler(Looper.getMainLooper()).post(
                () -> validator.verify(null, LicenseValidator.NOT_LICENSED, null, null));
    }

    public void onDestroy() {
    }
}
