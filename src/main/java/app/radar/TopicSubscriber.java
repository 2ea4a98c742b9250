/*
 * Completion listener for a messaging topic subscription. On success it logs the channel and topic
 * when debug logging is on, then saves the topic name under the given preference key.
 */
package app.radar;

import android.content.SharedPreferences;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.logging.Logger;

public final class TopicSubscriber implements OnCompleteListener<Void> {
    public final String channel;
    public final SharedPreferences prefs;
    public final String prefKey;
    public final String topicName;

    public TopicSubscriber(String channel, String topicName, SharedPreferences prefs, String prefKey) {
        this.channel = channel;
        this.topicName = topicName;
        this.prefs = prefs;
        this.prefKey = prefKey;
    }

    /**
     * Called when the subscription task completes; a failed subscription stores nothing.
     */
    @Override
    public final void onComplete(Task<Void> task) {
        if (!task.isSuccessful()) {
            return;
        }
        String channel = this.channel;
        String topicName = this.topicName;
        SharedPreferences prefs = this.prefs;
        String prefKey = this.prefKey;
        if (DebugFlags.debugLogging) {
            Logger.log("SUBSCRIPTION", "Subscribed to channel \"" + channel + "\" (" + topicName + ")");
        }
        // Any earlier value under prefKey is replaced, and the write is applied asynchronously.
        prefs.edit().putString(prefKey, topicName).apply();
    }
}
