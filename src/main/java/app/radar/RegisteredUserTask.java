package app.radar;

import com.bridemex.radarbot.RadarApp;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Runs once the server has registered the signed-in account: subscribes this device to the
 * registered users' message topic.
 */
public final class RegisteredUserTask implements Runnable {
    public static final RegisteredUserTask INSTANCE = new RegisteredUserTask();

    @Override
    public void run() {
        FirebaseMessaging.getInstance().subscribeToTopic("registered").addOnCompleteListener(
                new TopicSubscriber("registered", "registered", RemoteConfigManager.AppUtils.getFcmPrefs(RadarApp.getAppContext()), "topic_registered"));
    }
}
