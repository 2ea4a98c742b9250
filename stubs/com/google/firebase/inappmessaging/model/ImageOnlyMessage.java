/* Stand-in for Firebase In-App Messaging: a image_only message (the app does not show these). */
package com.google.firebase.inappmessaging.model;

public class ImageOnlyMessage extends InAppMessage {
    public ImageOnlyMessage() {
        super(MessageType.IMAGE_ONLY);
    }
}
