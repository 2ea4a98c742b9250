/*
 * Stand-in for Firebase In-App Messaging (not served by the registries here): keeps the data
 * collection switch and the display component the app registers, and hands a campaign message
 * given to deliver() to that component (no campaigns are fetched from a console here).
 */
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.model.InAppMessage;

public class FirebaseInAppMessaging {
    private static FirebaseInAppMessaging instance;
    private boolean dataCollectionEnabled;
    private FirebaseInAppMessagingDisplay display;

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

    public void setMessageDisplayComponent(FirebaseInAppMessagingDisplay display) {
        this.display = display;
    }

    /**
     * A campaign message arriving: shown by the registered display while data collection is on;
     * returns the callbacks that record what the user did with it, or null when not shown.
     */
    public DisplayCallbacksImpl deliver(InAppMessage message) {
        if (!dataCollectionEnabled || display == null) {
            return null;
        }
        DisplayCallbacksImpl callbacks = new DisplayCallbacksImpl(message);
        display.displayMessage(message, callbacks);
        return callbacks;
    }
}
