/*
 * Stand-in for Firebase In-App Messaging Display (the SDK's own message UI): only its type, as it
 * follows activities; no instance is registered with Firebase here.
 */
package com.google.firebase.inappmessaging.display;

import android.app.Application;

public abstract class FirebaseInAppMessagingDisplay implements Application.ActivityLifecycleCallbacks {
}
