/* Stand-in for Firebase In-App Messaging: a card message (title, body, portrait image, primary action). */
package com.google.firebase.inappmessaging.model;

/**
 * Lacks Firebase's landscape image, secondary action and background colour, and is built by a
 * public constructor.
 */
public class CardMessage extends InAppMessage {
    private final Text title;
    private final Text body;
    private final ImageData portraitImageData;
    private final Action primaryAction;

    public CardMessage(Text title, Text body, ImageData portraitImageData, Action primaryAction) {
        super(MessageType.CARD);
        this.title = title;
        this.body = body;
        this.portraitImageData = portraitImageData;
        this.primaryAction = primaryAction;
    }

    public Text getTitle() {
        return title;
    }

    public Text getBody() {
        return body;
    }

    public ImageData getPortraitImageData() {
        return portraitImageData;
    }

    public Action getPrimaryAction() {
        return primaryAction;
    }
}
