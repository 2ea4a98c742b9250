/*
 * Timer task that, in the full version only, posts a notification telling the user the app is
 * inactive; in the lite build it does nothing. Tapping the notification opens MainActivity with
 * the ACTION_ASK_EXIT_APP action and removes the notification.
 */
package app.radar;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bridemex.radarbot.GPSTracker;
import com.bridemex.radarbot.MainActivity;
import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarwarner_lite.R;

import java.util.TimerTask;

public class ForegroundNotificationTask extends TimerTask {

    public final GPSTracker.ServiceHelper helper;

    public ForegroundNotificationTask(GPSTracker.ServiceHelper serviceHelper) {
        this.helper = serviceHelper;
    }

    @Override
    public void run() {
        // The whole body is gated on the full version, so scheduling this task in the lite build
        // has no visible effect.
        if (RadarApp.fullVersion) {
            GPSTracker.ServiceHelper serviceHelper = this.helper;
            Service service = serviceHelper.service;
            String title = service.getString(R.string.radarbot_inactive_title);
            String text = serviceHelper.service.getString(R.string.radarbot_inactive_text);
            PendingIntent contentIntent = PendingIntent.getActivity(service, 0,
                    new Intent(service, MainActivity.class).setAction("ACTION_ASK_EXIT_APP").setFlags(270532608), PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = NotificationHelper.createBuilder(NotificationHelper.defaultChannel);
            builder.setContentTitle(title);
            builder.setContentText(text);
            builder.setAutoCancel(true);
            builder.setContentIntent(contentIntent);
            Notification notification = builder.build();
            // The fixed id 1001 means each run replaces the previous notification instead of
            // stacking a new one.
            NotificationManagerCompat.from(service).notify(1001, notification);
        }
    }
}
