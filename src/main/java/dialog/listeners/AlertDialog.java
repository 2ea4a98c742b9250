/*
 * Builds the app's dialog from one shared DialogParams object. AlertDialogBuilder fills the
 * params, and the AlertDialog constructor adopts them and calls recreateView, which inflates
 * dialog_alert and shows only the parts that have content. Every setter on the dialog writes the
 * params and rebuilds the whole view. Cancel, dismiss, show and button clicks are passed on by
 * posting runnables to a main-looper Handler, so the params' listeners run after the current
 * event. A rebuild is posted when the orientation differs from the one the view was built for.
 */
package dialog.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDialog;
import com.bridemex.radarwarner_lite.R;

/**
 * The app's alert dialog: icon, image, title, message, an optional custom view and up to three
 * buttons (positive, negative, neutral in items[0..2] of its params), built from an
 * AlertDialogBuilder or set up directly by a subclass.
 */
public class AlertDialog extends AppCompatDialog {

    /** Collects the dialog's params; show() builds and shows the dialog. */
    public static class AlertDialogBuilder {
        /**
         * The dialog keeps this same object, so builder calls made after create() still change
         * what the dialog shows at its next rebuild.
         */
        public final DialogParams params;

        public AlertDialogBuilder(Context context) {
            // Theme 0 lets AppCompatDialog fall back to the context's default dialog theme;
            // dialogs are cancelable unless changed.
            params = new DialogParams(context, 0);
            params.cancelable = true;
        }

        public AlertDialogBuilder setTitle(int resId) {
            params.titleResId = resId;
            return this;
        }

        public AlertDialogBuilder setTitleRes(int resId) {
            return setTitle(resId);
        }

        public AlertDialogBuilder setTitleText(CharSequence title) {
            // This text shows only while titleResId is 0, because recreateView prefers a resource
            // id.
            params.title = title;
            return this;
        }

        public AlertDialogBuilder setMessage(int resId) {
            params.messageResId = resId;
            return this;
        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public AlertDialogBuilder setMessageRes(int resId) {
            return setMessage(resId);
        }

        public AlertDialogBuilder setMessageText(CharSequence message) {
            return setMessage(message);
        }

        public AlertDialogBuilder setIcon(int resId) {
            params.iconResId = resId;
            return this;
        }

        public AlertDialogBuilder setImage(int resId) {
            params.imageResId = resId;
            return this;
        }

        public AlertDialogBuilder setView(View view) {
            params.customView = view;
            params.hasCustomView = true;
            return this;
        }

        public AlertDialogBuilder setButton(int which, int textResId, DialogInterface.OnClickListener listener) {
            // which must be BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL (-1 to -3), which
            // getButtonIndex turns into slots 0 to 2.
            DialogParams.ListItem item = params.items[getButtonIndex(which)];
            item.textResId = textResId;
            item.text = null;
            item.listener = listener;
            item.buttonId = which;
            return this;
        }

        public AlertDialogBuilder setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
            DialogParams.ListItem item = params.items[getButtonIndex(which)];
            item.text = text;
            // The resource id is zeroed because a nonzero id would win over this text in
            // recreateView.
            item.textResId = 0;
            item.listener = listener;
            item.buttonId = which;
            return this;
        }

        public AlertDialogBuilder setButtonText(int which, CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(which, text, listener);
        }

        public AlertDialogBuilder addButton(int which, int textResId, DialogInterface.OnClickListener listener) {
            return setButton(which, textResId, listener);
        }

        public AlertDialog create() {
            // The dialog's constructor already builds its view, but it is not shown until show().
            return new AlertDialog(this);
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public AlertDialog showNow() {
            return show();
        }

        public AlertDialog present() {
            return show();
        }
    }

    /** Base of the listeners that hand a dialog event on to the params' listener, posted. */
    public static class ListenerHost {
        public final AlertDialog alertDialog;

        public ListenerHost(AlertDialog alertDialog) {
            this.alertDialog = alertDialog;
        }
    }

    /**
     * Cancel, dismiss and show each have a host that forwards the event by posting a runnable to
     * the dialog's main-looper handler.
     */
    public static final class CancelListenerHost extends ListenerHost implements DialogInterface.OnCancelListener {
        public CancelListenerHost(AlertDialog alertDialog) {
            super(alertDialog);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (alertDialog.params.cancelListener != null) {
                // The params' cancel listener runs later through the handler, not inside the
                // cancel call; with no listener set, nothing is posted.
                alertDialog.handler.post(new DialogCancelRunnable(this, dialog));
            }
        }
    }

    public static final class DismissListenerHost extends ListenerHost implements DialogInterface.OnDismissListener {
        public DismissListenerHost(AlertDialog alertDialog) {
            super(alertDialog);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Unlike cancel and show, a dismissal is posted even when no dismiss listener is set.
            alertDialog.handler.post(new DialogDismissRunnable(this, dialog));
        }
    }

    public static final class ShowListenerHost extends ListenerHost implements DialogInterface.OnShowListener {
        public ShowListenerHost(AlertDialog alertDialog) {
            super(alertDialog);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            if (alertDialog.params.showListener != null) {
                alertDialog.handler.post(new DialogShowRunnable(this, dialog));
            }
        }
    }

    /**
     * Only wraps the dialog for RecreateViewRunnable; it implements no listener interface.
     */
    public static final class ViewRecreateHost extends ListenerHost {
        public ViewRecreateHost(AlertDialog alertDialog) {
            super(alertDialog);
        }
    }

    public final DialogParams params;
    /**
     * Bound to the main looper, so posted listener calls and rebuilds run on the UI thread
     * whichever thread created the dialog.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The orientation to lay out for, read from the context's configuration at construction;
     * onOrientationChanged compares it with shownOrientation.
     */
    public int orientation;
    public View contentView;
    /**
     * The orientation recreateView last built for.
     */
    private int shownOrientation;
    private CharSequence footer;
    private int closeButtonMode;
    private int portraitButtonsLayout;

    public AlertDialog(Context context) {
        // Uses a default builder: cancelable, theme 0, and nothing else set.
        this(new AlertDialogBuilder(context));
    }

    public AlertDialog(AlertDialogBuilder builder) {
        super(builder.params.context, builder.params.themeResId);
        this.params = builder.params;
        setCancelable(params.cancelable);
        // These hosts wrap this dialog and forward to whatever listeners the params hold when each
        // event fires.
        setOnCancelListener(new CancelListenerHost(this));
        setOnDismissListener(new DismissListenerHost(this));
        setOnShowListener(new ShowListenerHost(this));
        orientation = params.context.getResources().getConfiguration().orientation;
        // Built once here so the dialog has content even if no setter is ever called.
        recreateView();
    }

    /** Maps BUTTON_POSITIVE / NEGATIVE / NEUTRAL (-1, -2, -3) to the item slots 0, 1, 2. */
    public static int getButtonIndex(int which) {
        // Example: BUTTON_NEGATIVE is -2, and -(-2) - 1 = 1.
        return -which - 1;
    }

    /** The given layout as the dialog's own content, under its icon, title and message. */
    public void setLayout(int layoutResId) {
        // Inflated with no parent, so the layout's root layout params are dropped; it replaces any
        // earlier custom view.
        params.customView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        recreateView();
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void setTitle(CharSequence title) {
        params.title = title;
        // Zeroing the resource id lets the new text show, since a nonzero id would win.
        params.titleResId = 0;
        recreateView();
    }

    @Override
    public void setTitle(int resId) {
        params.titleResId = resId;
        recreateView();
    }

    public void setMessage(int resId) {
        params.messageResId = resId;
        recreateView();
    }

    public void setMessage(CharSequence message) {
        params.message = message;
        params.messageResId = 0;
        recreateView();
    }

    public void setIcon(int resId) {
        params.iconResId = resId;
        recreateView();
    }

    public void setImage(int resId) {
        params.imageResId = resId;
        recreateView();
    }

    public void setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
        // Slot 0 is the positive button; the text is cleared so the resource id decides the label.
        DialogParams.ListItem item = params.items[0];
        item.textResId = textResId;
        item.text = null;
        item.listener = listener;
        recreateView();
    }

    /** Footer text under the buttons, e.g. a price. */
    public void setFooter(CharSequence footer) {
        this.footer = footer;
        recreateView();
    }

    /** 0 hides the close button; any other mode shows it, and it cancels the dialog. */
    public void setCloseButtonMode(int mode) {
        closeButtonMode = mode;
        recreateView();
    }

    /** In portrait, 2 stacks the buttons vertically; other values keep them in a row. */
    public void setPortraitButtonsLayout(int layout) {
        portraitButtonsLayout = layout;
        recreateView();
    }

    public void showNow() {
        show();
    }

    /** Rebuilds the view only when the orientation differs from the one it was built for. */
    public void onOrientationChanged() {
        // Example: the view was built in portrait, and orientation is then set to landscape; the
        // two differ, so a rebuild is posted. Equal values do nothing.
        if (orientation != shownOrientation) {
            // The rebuild is posted, so it runs after the current callback returns rather than
            // inside it.
            handler.post(new RecreateViewRunnable(new ViewRecreateHost(this)));
        }
    }

    /** Builds the content from the params. */
    public void recreateView() {
        Context context = getContext();
        // A fresh view is inflated each time, so any state held in the old widgets is lost.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        // Recorded before building, so onOrientationChanged sees this build as current.
        shownOrientation = orientation;
        ImageView image = view.findViewById(R.id.alert_image);
        show(image, params.imageResId != 0);
        if (params.imageResId != 0) {
            image.setImageResource(params.imageResId);
        }
        ImageView icon = view.findViewById(R.id.alert_icon);
        // A drawable on the params wins over an icon resource id.
        if (params.iconDrawable != null) {
            icon.setImageDrawable(params.iconDrawable);
        } else if (params.iconResId != 0) {
            icon.setImageResource(params.iconResId);
        }
        show(icon, params.iconDrawable != null || params.iconResId != 0);
        setText(view.findViewById(R.id.alert_title), params.titleResId, params.title);
        setText(view.findViewById(R.id.alert_message), params.messageResId, params.message);
        FrameLayout custom = view.findViewById(R.id.alert_custom);
        if (params.customView != null) {
            // A view can have only one parent, so the custom view is detached from the previous
            // build's container; this is what lets every rebuild reuse it.
            if (params.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) params.customView.getParent()).removeView(params.customView);
            }
            custom.addView(params.customView);
        } else if (params.customViewResId != 0) {
            LayoutInflater.from(context).inflate(params.customViewResId, custom, true);
        }
        // The container shows only if something was added to it.
        show(custom, custom.getChildCount() > 0);
        int[] buttonIds = {R.id.button_positive, R.id.button_negative, R.id.button_neutral};
        for (int i = 0; i < buttonIds.length; i++) {
            Button button = view.findViewById(buttonIds[i]);
            DialogParams.ListItem item = params.items[i];
            // A button with neither a resource nor text is hidden, so unused slots don't appear.
            setText(button, item.textResId, item.text);
            // A colour of 0 keeps the layout's own text colour.
            if (item.textColor != 0) {
                button.setTextColor(item.textColor);
            }
            // Turns the slot back into the DialogInterface constant: 0 gives -1 (positive), 1
            // gives -2 (negative) and 2 gives -3 (neutral).
            final int which = -i - 1;
            // Every button dismisses the dialog, whether or not it has a listener; the click is
            // posted to the handler before dismiss() is called.
            button.setOnClickListener(v -> {
                if (item.listener != null) {
                    handler.post(new ClickDispatchRunnable(this, item.listener, which));
                }
                dismiss();
            });
        }
        // The footer has no resource form, so null text hides it.
        setText(view.findViewById(R.id.alert_footer), 0, footer);
        View close = view.findViewById(R.id.close_button);
        show(close, closeButtonMode != 0);
        // The close button cancels rather than dismisses, so the cancel listener is reached as
        // well as the dismiss listener.
        close.setOnClickListener(v -> cancel());
        LinearLayout buttons = view.findViewById(R.id.alert_buttons);
        // The buttons stack vertically only when the mode is 2 and the recorded orientation is
        // portrait; otherwise they stay in a row.
        buttons.setOrientation(portraitButtonsLayout == 2 && orientation == Configuration.ORIENTATION_PORTRAIT
                ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // Each freshly inflated view gets its own listener, which is dropped along with that view
        // on the next rebuild.
        view.addOnLayoutChangeListener(new OrientationChangeListener(this));
        contentView = view;
        // Replaces the dialog's whole content; this also works before show().
        setContentView(view);
    }

    private static void setText(TextView view, int resId, CharSequence text) {
        // A resource id wins over text; for example, with resId set and non-null text, the
        // resource string is shown.
        if (resId != 0) {
            view.setText(resId);
        } else {
            view.setText(text);
        }
        // The view is visible when either source is set, and hidden when neither is.
        show(view, resId != 0 || text != null);
    }

    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
