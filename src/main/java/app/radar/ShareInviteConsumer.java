/*
 * Starts an app share when a deep link arrives, without reading the link itself. A share_app event
 * goes to Firebase, then AppsFlyer builds an invite URL that is delivered to InviteLinkListener.
 */
package app.radar;

import androidx.core.util.Consumer;

import com.appsflyer.share.ShareInviteHelper;
import com.bridemex.radarbot.MainActivity;

import f.k.a.deeplink.DeepLink;

public final class ShareInviteConsumer implements Consumer<DeepLink> {
    public final MainActivity activity;

    @Override
    public final void accept(DeepLink link) {
        MainActivity activity = this.activity;
        RemoteConfigManager.AppUtils.logEvent2(activity, "share_app");
        ShareInviteHelper.generateInviteUrl(activity).generateLink(activity, new InviteLinkListener(activity));
    }

    public ShareInviteConsumer(MainActivity activity) {
        this.activity = activity;
    }
}
