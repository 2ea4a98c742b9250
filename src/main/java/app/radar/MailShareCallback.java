/*
 * Receives the share link as a String, inserts it into messageFormat, and sends an email with the
 * app's subject and the given attachment. It then records an invite event through the AppsFlyer
 * share helper.
 */
package app.radar;

import android.content.Context;

import app.util.Callback;

import com.appsflyer.share.ShareInviteHelper;
import com.bridemex.radarwarner_lite.R;

import java.io.File;

/**
 * Callback que se llama cuando se obtiene el enlace de compartir por email.
 */
public final class MailShareCallback implements Callback {
    public final Context context;
    public final String messageFormat;
    public final File attachment;

    @Override
    public final void onResult(Object obj) {
        Context context = this.context;
        String messageFormat = this.messageFormat;
        File attachment = this.attachment;
        // The result object must be a String, because it is cast without a check and used as the
        // format argument for the message.
        String link = (String) obj;
        AppConfig.sendMail(context, context.getString(R.string.mail_subj), String.format(messageFormat, link), attachment);
        ShareInviteHelper.logInvite(context, "any_channel", null);
    }

    public MailShareCallback(Context context, String messageFormat, File attachment) {
        this.context = context;
        this.messageFormat = messageFormat;
        this.attachment = attachment;
    }
}
