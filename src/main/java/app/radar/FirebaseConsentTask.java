package app.radar;

import com.bridemex.radarbot.RadarApp;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Runs once Firebase has consent: subscribes this device to the app's general message topic.
 */
public final class FirebaseConsentTask implements Runnable {
    public static final FirebaseConsentTask INSTANCE = new FirebaseConsentTask();

    @Override
    public void run() {
        FirebaseMessaging.getInstance().subscribeToTopic("all").addOnCompleteListener(
                new TopicSubscriber("general", "all", RemoteConfigManager.AppUtils.getFcmPrefs(RadarApp.getAppContext()), "topic_general"));
    }
}
