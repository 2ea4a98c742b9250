/*
 * Stand-in for the Play Licensing library (not served): checks the licence server's answer and
 * reports it to the callback. The app extends it (app.session.LicenseChecker) to verify the answer
 * with its own server. Only a LICENSED answer with a positive verdict allows.
 */
package com.google.android.vending.licensing;

import java.security.PublicKey;

public class LicenseValidator {
    /** Response codes of the licence server. */
    public static final int LICENSED = 0x0;
    public static final int NOT_LICENSED = 0x1;

    LicenseCheckerCallback callback;

    /** Verifies the server's signed answer; without one the answer stands as it is. */
    public void verify(PublicKey publicKey, int responseCode, String signedData, String signature) {
        handleResponse(responseCode, signedData, signature);
    }

    /** Reports an answer that could not be verified: allowed only if the server said LICENSED. */
    public void handleResponse(int responseCode, String signedData, String signature) {
        if (responseCode == LICENSED) {
            callback.allow(Policy.LICENSED);
        } else {
            callback.dontAllow(Policy.NOT_LICENSED);
        }
    }

    /** Reports a verdict reached by verifying the signed answer. */
    public void handleVerdict(boolean allowed, int responseCode, String signedData) {
        if (allowed && responseCode == LICENSED) {
            callback.allow(Policy.LICENSED);
        } else {
            callback.dontAllow(Policy.NOT_LICENSED);
        }
    }
}
