/*
 * Mutable set of dialog settings that AlertDialog builders fill in and the dialog later reads:
 * title, message, icons, button texts and listeners, custom view, theme and list items. Title,
 * message and button texts each exist both as a value and as a resource id. The constructor
 * prepares three reusable ListItem slots and sets the defaults.
 */
package dialog.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DialogParams {
    public DialogInterface.OnClickListener positiveListener;
    public boolean cancelable;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public Drawable icon;
    public Drawable customIcon;
    public Drawable iconDrawable;
    public CharSequence title;
    public CharSequence message;
    public int imageResId;
    public int buttonType;

    /**
     * One list or button entry: its text or a resource id for it, a click listener, a drawable, a
     * colour and its identifying and ordering fields.
     */
    public static class ListItem {
        public CharSequence text;
        public int textResId;
        public DialogInterface.OnClickListener listener;
        public Drawable drawable;
        public int tag;
        public int buttonId;
        public int order;
        public int textColor;
    }

    public final Context context;
    public int titleResId;
    public String neutralText;
    public int neutralResId;
    public String negativeText;
    public int negativeResId;
    public String positiveText;
    public int positiveResId;
    public int layoutType;
    public View customView;
    public int customViewResId;
    public DialogInterface.OnShowListener showListener;
    public int messageResId;
    public boolean hasItems;
    public int selectionMode;
    public int iconResId;
    public int themeResId;
    public boolean hasCustomView;
    public ListItem[] items;

    public DialogParams(Context context, int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
        // Exactly three entries are allocated and filled with empty items, so indexes 0 to 2 never
        // hold null.
        this.items = new ListItem[3];
        for (int i = 0; i < 3; i++) {
            this.items[i] = new ListItem();
        }
        this.hasItems = true;
        this.selectionMode = 1;
        this.layoutType = 0;
        this.hasCustomView = false;
    }
}
