/*
 * Replaces the default Firebase In-App Messaging display with the app's own alert dialogs. The
 * constructor removes the SDK display from the application's activity lifecycle callbacks and
 * registers this handler in its place. The handler then tracks the current activity: it is set on
 * start and resume, and cleared when that same activity is destroyed. displayMessage routes each
 * message by type. Modal and card messages first load their image, either inline or downloaded,
 * then show a dialog with a title, body, icon and one positive button that opens the action URL
 * and reports the click. Banner and image-only messages are dropped, and each shown dialog reports
 * its dismissal as CLICK.
 */
package app.radar.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.util.Consumer;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.BannerMessage;
import com.google.firebase.inappmessaging.model.Button;
import com.google.firebase.inappmessaging.model.CardMessage;
import com.google.firebase.inappmessaging.model.ImageData;
import com.google.firebase.inappmessaging.model.ImageOnlyMessage;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.inappmessaging.model.MessageType;
import com.google.firebase.inappmessaging.model.ModalMessage;
import com.google.firebase.inappmessaging.model.Text;
import com.bridemex.radarbot.RadarApp;

import app.net.HttpRequest;
import dialog.listeners.AlertDialog;
import dialog.listeners.DialogParams;

import java.util.Objects;

public final class InAppMessageHandler implements FirebaseInAppMessagingDisplay, Application.ActivityLifecycleCallbacks {

    /**
     * Activity that hosts the dialogs. It is written by the lifecycle callbacks and read on each
     * display; while it is null, messages are ignored.
     */
    public Activity activity;


    public final Activity getActivity() {
        return this.activity;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one, so an activity already
        // claimed by onStart or onResume is kept.
        if (Objects.equals(activity, this.activity)) {
            this.activity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Start and resume both claim the activity, so the one most recently started or resumed
        // hosts messages.
        this.activity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * A message arriving with no tracked activity is dropped without calling any callback, and a
     * null or unlisted type is ignored as well.
     */
    @Override
    public void displayMessage(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks callbacks) {
        if(this.activity == null) {
            return;
        }
        MessageType type = inAppMessage.getMessageType();
        if (type != null) {
            switch (type) {
                case BANNER: {
                    displayBannerMessage((BannerMessage) inAppMessage, callbacks);
                    break;
                }
                case CARD: {
                    displayCardMessage((CardMessage) inAppMessage, callbacks);
                    break;
                }
                case MODAL: {
                    displayModalMessage((ModalMessage) inAppMessage, callbacks);
                    break;
                }
                case IMAGE_ONLY: {
                    displayImageOnlyMessage((ImageOnlyMessage) inAppMessage, callbacks);
                    break;
                }
                default:
            }
        }
    }

    /**
     * Must receive the Application so its lifecycle callbacks begin tracking activities.
     * FirebaseApp must already be initialised because getInstance is called here.
     */
    public InAppMessageHandler(Application application) {
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        // Replace the default in-app message display with this handler
        com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay defaultClient =
                firebaseApp.get(com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay.class);
        // Taking the SDK display off the lifecycle callbacks stops it from binding to activities,
        // so this handler is the one that reacts to them.
        application.unregisterActivityLifecycleCallbacks(defaultClient);
        application.registerActivityLifecycleCallbacks(this);
    }

    private void displayImageOnlyMessage(ImageOnlyMessage imageOnly, FirebaseInAppMessagingDisplayCallbacks callbacks) {
        // Not displayed
    }

    /**
     * The dialog is built only once the image is available, which may happen asynchronously. For
     * that reason the activity is re-read inside the completion, and nothing is shown if it has
     * gone by then.
     */
    private void displayModalMessage(ModalMessage modalMessage, final FirebaseInAppMessagingDisplayCallbacks callbacks) {
        getImage(modalMessage.getImageData(), new Consumer<Drawable>() {
            @Override
            public void accept(Drawable drawable) {
                Activity activity = InAppMessageHandler.this.activity;
                if(activity != null) {
                    AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(activity);
                    builder.setTitleText(modalMessage.getTitle().getText());
                    Text body = modalMessage.getBody();
                    builder.setMessageText(body != null ? body.getText() : null);
                    DialogParams params = builder.params;
                    // The resource icon is zeroed and the drawable is used instead; that drawable
                    // is null when the message has no image or the download failed.
                    params.iconResId =  0;
                    params.iconDrawable = drawable;
                    Action action = modalMessage.getAction();
                    Button button;
                    Text buttonText;
                    String text;
                    // Chained null checks: a missing action, button or button text leaves the
                    // label null.
                    if (action != null && (button = action.getButton()) != null && (buttonText = button.getText()) != null) {
                        text = buttonText.getText();
                    } else {
                        text = null;
                    }
                    // On click, an ACTION_VIEW intent opens the action URL and then the click is
                    // reported. The action is fetched again at click time rather than captured
                    // from the build step.
                    builder.setButtonText(DialogInterface.BUTTON_POSITIVE, text, (di, which) -> {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        Action clickedAction = modalMessage.getAction();
                        activity.startActivity(intent.setData(Uri.parse(clickedAction != null ? clickedAction.getActionUrl() : null)));
                        Action reportedAction = modalMessage.getAction();
                        Objects.requireNonNull(reportedAction);
                        callbacks.messageClicked(reportedAction);
                    });
                    String color = null;
                    Action colorAction = modalMessage.getAction();
                    if (colorAction != null) {
                        Button colorButton = colorAction.getButton();
                        if (colorButton != null) {
                            color = colorButton.getButtonHexColor();
                        }
                    }
                    // The colour comes from the action's button and is applied to the positive
                    // button's item slot; a message without one keeps the default colour.
                    if (color != null) {
                        int parseColor = Color.parseColor(color);
                        int buttonIndex = AlertDialog.getButtonIndex(DialogInterface.BUTTON_POSITIVE);
                        params.items[buttonIndex].textColor = parseColor;
                    }
                    params.buttonType = 2;
                    // Any dismissal of the dialog is reported to Firebase with the CLICK dismiss
                    // type.
                    params.dismissListener = (di) -> {
                        FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType dismissType = FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.CLICK;
                        callbacks.messageDismissed(dismissType);
                    };
                    builder.show();
                }
            }
        });
    }

    private void displayBannerMessage(BannerMessage banner, FirebaseInAppMessagingDisplayCallbacks callbacks) {
        // Not displayed
    }

    /**
     * Follows the same flow as the modal path, but uses the portrait image and the primary action,
     * which this code expects to carry a button with text and a hex colour.
     */
    private void displayCardMessage(CardMessage cardMessage, FirebaseInAppMessagingDisplayCallbacks callbacks) {
        getImage(cardMessage.getPortraitImageData(), new Consumer<Drawable>() {
            @Override
            public void accept(Drawable drawable) {
                Activity activity = InAppMessageHandler.this.activity;
                if(activity != null) {
                    AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(activity);
                    builder.setTitleText(cardMessage.getTitle().getText());
                    Text body = cardMessage.getBody();
                    builder.setMessageText(body != null ? body.getText() : null);
                    DialogParams params = builder.params;
                    params.iconResId =  0;
                    params.iconDrawable = drawable;
                    Button button = cardMessage.getPrimaryAction().getButton();
                    // requireNonNull makes a primary action without a button throw here, before
                    // any dialog is built.
                    Objects.requireNonNull(button);
                    builder.setButtonText(DialogInterface.BUTTON_POSITIVE, button.getText().getText(), (di, which) -> {
                        activity.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(cardMessage.getPrimaryAction().getActionUrl())));
                        Action action = cardMessage.getPrimaryAction();
                        callbacks.messageClicked(action);
                    });
                    Button colorButton = cardMessage.getPrimaryAction().getButton();
                    // Unlike the modal path, the colour is applied without a null check.
                    // Color.parseColor accepts forms such as "#RRGGBB", so "#FF0000" gives opaque
                    // red.
                    int parseColor = Color.parseColor(colorButton != null ? colorButton.getButtonHexColor() : null);
                    // getButtonIndex maps the positive-button constant to its slot in
                    // params.items.
                    int buttonIndex = AlertDialog.getButtonIndex(DialogInterface.BUTTON_POSITIVE);
                    params.items[buttonIndex].textColor = parseColor;
                    params.buttonType = 2;
                    params.dismissListener = (di) -> {
                        FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType dismissType = FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.CLICK;
                        callbacks.messageDismissed(dismissType);
                    };
                    builder.show();
                }
            }
        });
    }

    /**
     * Hands the completion a Drawable in one of three ways. Inline bitmap data is wrapped at once;
     * otherwise the image URL is downloaded; with no image at all the completion receives null.
     * Resources come from the tracked activity when there is one.
     */
    private void getImage(ImageData image, Consumer<Drawable> completion) {
        if (image != null) {
            if (image.getBitmapData() != null) {
                completion.accept(new BitmapDrawable(activity != null ? activity.getResources() : null, image.getBitmapData()));
            } else {
                // Download the image before handing it to the completion
                HttpRequest request = new HttpRequest(RadarApp.instance.getRequestQueue());
                request.url = image.getImageUrl();
                // Status 0 decodes the response bytes into a bitmap, and any other status
                // completes with null so the dialog still shows without an icon. BitmapFactory
                // returns null for bytes it cannot decode.
                request.execute((obj) -> {
                    Resources res = null;
                    if(obj.status == 0){
                        byte[] data = obj.data;
                        Bitmap decodedByteArray = BitmapFactory.decodeByteArray(data, 0, data.length);
                        res = null;
                        if(activity != null){
                            res = activity.getResources();
                        }
                        Drawable dd = new BitmapDrawable(res, decodedByteArray);
                        completion.accept(dd);
                    }
                    else{
                        completion.accept(null);
                    }
                });
            }
        } else {
            completion.accept((Drawable)null);
        }
    }


}
