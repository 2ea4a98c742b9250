/*
 * Shows a dialog with the gift title, the gift icon and an OK button that has no action. The
 * message is the string resource named titleKey + "_message" in the app's package, or null when no
 * such resource exists.
 */
package app.radar;

import android.content.DialogInterface;

import dialog.listeners.AlertDialog.AlertDialogBuilder;

import com.bridemex.radarbot.MainActivity;
import com.bridemex.radarwarner_lite.R;

public class GiftAlertRunnable implements Runnable
{
    public final MainActivity activity;
    public final String titleKey;

    public GiftAlertRunnable( MainActivity context, String key ) {
        activity = context;
        titleKey = key;
    }

    @Override
    public void run()
    {
        final String title = activity.getString( R.string.gift_alert_title );
        // The message is an optional string resource named after the key
        final int textId = activity.getResources().getIdentifier( titleKey + "_message", "string", activity.getPackageName() );
        // getIdentifier returns 0 when the name is not found.
        final String text = textId != 0 ? activity.getString( textId ) : null;

        AlertDialogBuilder d = new AlertDialogBuilder( activity );
        d.setTitleText( title );
        d.setIcon( R.drawable.i_robot_regalo );
        d.setMessage( text );
        d.addButton( DialogInterface.BUTTON_POSITIVE, R.string.ok, null );
        d.show();
    }
}
