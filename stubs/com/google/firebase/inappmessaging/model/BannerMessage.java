/* Stand-in for Firebase In-App Messaging: a banner message (the app does not show these). */
package com.google.firebase.inappmessaging.model;

public class BannerMessage extends InAppMessage {
    public BannerMessage() {
        super(MessageType.BANNER);
    }
}
