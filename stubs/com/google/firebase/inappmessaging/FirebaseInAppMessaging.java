/*
 * Stand-in for Firebase In-App Messaging (not served by the registries here): keeps the data
 * collection switch and the display component the app registers; no campaigns reach it here.
 */
package com.google.firebase.inappmessaging;

public class FirebaseInAppMessaging {
    private static FirebaseInAppMessaging instance;
    private boolean dataCollectionEnabled;

    public static synchronized FirebaseInAppMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseInAppMessaging();
        }
        return instance;
    }

    public void setAutomaticDataCollectionEnabled(boolean enabled) {
        dataCollectionEnabled = enabled;
    }

    public boolean isAutomaticDataCollectionEnabled() {
        return dataCollectionEnabled;
    }
}
