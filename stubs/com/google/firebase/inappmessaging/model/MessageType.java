/* Stand-in for Firebase In-App Messaging: the kinds of campaign message. */
package com.google.firebase.inappmessaging.model;

public enum MessageType {
    UNSUPPORTED, MODAL, IMAGE_ONLY, BANNER, CARD
}
