/*
 * Dialog button handler that opens a chooser of mail apps with a message to the support address,
 * its subject set to the blocked account text.
 */
package app.radaredit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import com.bridemex.radarwarner_lite.R;

/**
 * Opens a mail to the app's support address.
 */
public class SupportEmailClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public SupportEmailClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // SENDTO with a mailto URI limits the choice to apps that send mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.support_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.blocked_account));
        // NEW_TASK lets the chooser start when the held context is not an activity.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.contact_radarbot)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
