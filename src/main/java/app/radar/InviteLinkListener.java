/*
 * Receives a generated AppsFlyer invite link and opens a share chooser with a plain-text send
 * intent. Its subject and body come from string resources chosen by remote config. The invite is
 * then logged with AppsFlyer, and link errors are ignored.
 */
package app.radar;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.appsflyer.CreateOneLinkHttpTask;
import com.appsflyer.share.ShareInviteHelper;
import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarwarner_lite.R;

import java.util.Locale;

public class InviteLinkListener implements CreateOneLinkHttpTask.ResponseListener {
    public final Context context;

    public InviteLinkListener(Context context) {
        this.context = context;
    }

    /**
     * link is the generated invite link, inserted into the mail text.
     */
    @Override
    public void onResponse(String link) {
        Context context = this.context;
        // Without a context nothing is built or sent.
        if (context != null) {
            if (DebugFlags.debugLogging) {
                Log.d("+++ Invite Link", link);
            }
            // The mail_text_n value is 1-based, so 1 picks textIds[0]; the link fills the chosen
            // string's format argument.
            String format = String.format(Locale.ENGLISH, RadarApp.getContext().getString(RemoteConfigManager.InviteMailIds.textIds[((int) RemoteConfigManager.getInstance().getLong("mail_text_n")) - 1]), new Object[]{link});
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            // The mail_title_n value selects the subject the same way, so 2 picks titleIds[1].
            intent.putExtra("android.intent.extra.SUBJECT", RadarApp.getContext().getString(RemoteConfigManager.InviteMailIds.titleIds[((int) RemoteConfigManager.getInstance().getLong("mail_title_n")) - 1]));
            intent.putExtra("android.intent.extra.TEXT", format);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.seleccion_app_mail)));
            ShareInviteHelper.logInvite(context, "any_channel", null);
        }
    }

    @Override
    public void onResponseError(String str) {
    }
}
