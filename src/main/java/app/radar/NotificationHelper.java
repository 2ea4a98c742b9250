/*
 * Builds notification builders bound to one of two channel specs, creating the matching Android
 * channel on first use on API 26 and later. createBuilder looks the channel up by id. If it is
 * absent, it creates it from the spec's importance, light and sound settings. It then returns a
 * builder carrying the app icon and color and, for sound specs, the default sound.
 */
package app.radar;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarwarner_lite.R;

public class NotificationHelper {
    public static final ChannelSpec defaultChannel;
    public static final ChannelSpec infoChannel;

    /**
     * Channel settings: a lightColor of 0 means no lights, and sound is set on the channel only
     * when lights are on.
     */
    public static class ChannelSpec {
        public String id;
        public String label;
        public int importance;
        public int lightColor;
        public boolean playSound;

        public ChannelSpec(String channelId) {
            this.lightColor = 0;
            this.importance = 3;
            this.id = channelId;
        }
    }

    public static NotificationCompat.Builder createBuilder(ChannelSpec channelSpec) {
        String label;
        NotificationChannel notificationChannel;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) RadarApp.getInstance().getSystemService("notification");
            if (notificationManager != null) {
                notificationChannel = notificationManager.getNotificationChannel(channelSpec.id);
                label = channelSpec.label;
                // A channel that already exists is not recreated, so importance, light and sound
                // changes in a spec do not reach it here.
                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel(channelSpec.id, label, channelSpec.importance);
                    if (channelSpec.lightColor != 0) {
                        notificationChannel.enableLights(true);
                        notificationChannel.setLightColor(channelSpec.lightColor);
                        if (channelSpec.playSound) {
                            notificationChannel.setSound(RingtoneManager.getDefaultUri(2), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                        }
                    }
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                notificationChannel.setName(label);
            }
        }
        Context context = RadarApp.getInstance();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelSpec.id);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setColor(ContextCompat.getColor(context, R.color.radarbot_blue));
        // Setting the sound on the builder covers versions before 26, where channels do not exist.
        if (!channelSpec.playSound) {
            return builder;
        }
        builder.setSound(RingtoneManager.getDefaultUri(2));
        return builder;
    }

    static {
        // RadarApp.getInstance() must be ready when this class is first loaded, because the info
        // color is read here. The default spec has no lights or sound; the info spec has both and
        // the higher importance of the two.
        ChannelSpec radarbotSpec = new ChannelSpec("com.bridemex.radarwarner_lite.Radarbot");
        radarbotSpec.label = "Radarbot";
        radarbotSpec.importance = 2;
        defaultChannel = radarbotSpec;
        ChannelSpec infoSpec = new ChannelSpec("com.bridemex.radarwarner_lite.Info");
        infoSpec.label = "Info";
        infoSpec.lightColor = ContextCompat.getColor(RadarApp.getInstance(), R.color.radarbot_blue);
        infoSpec.playSound = true;
        infoSpec.importance = 4;
        infoChannel = infoSpec;
    }
}
