/* Stand-in for Firebase In-App Messaging: keeps what the user did with one shown message. */
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

/**
 * Only keeps the last click and dismissal in fields, where Firebase's class logs them as campaign
 * events.
 */
public class DisplayCallbacksImpl implements FirebaseInAppMessagingDisplayCallbacks {
    public final InAppMessage message;
    public Action clickedAction;
    public InAppMessagingDismissType dismissType;

    public DisplayCallbacksImpl(InAppMessage message) {
        this.message = message;
    }

    @Override
    public void messageClicked(Action action) {
        clickedAction = action;
    }

    @Override
    public void messageDismissed(InAppMessagingDismissType dismissType) {
        this.dismissType = dismissType;
    }
}
