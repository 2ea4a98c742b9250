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

    public TopicSubscriber(String str, String str2, SharedPreferences sharedPreferences, String str3) {
        this.channel = str;
        this.topicName = str2;
        this.prefs = sharedPreferences;
        this.prefKey = str3;
    }

    /**
     * Called when the subscription task completes; a failed subscription stores nothing.
     */
    @Override
    public final void onComplete(Task<Void> task) {
        if (!task.isSuccessful()) {
            return;
        }
        String str = this.channel;
        String str2 = this.topicName;
        SharedPreferences sharedPreferences = this.prefs;
        String str3 = this.prefKey;
        if (DebugFlags.debugLogging) {
            Logger.log("SUBSCRIPTION", "Subscribed to channel \"" + str + "\" (" + str2 + ")");
        }
        // Stores the topic name under prefKey so this channel's current topic can be read back
        // later.
        sharedPreferences.edit().putString(str3, str2).apply();
    }
}
