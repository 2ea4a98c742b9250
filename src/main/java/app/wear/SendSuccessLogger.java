package app.wear;

import android.util.Log;

/**
 * Stateless success listener for vibration sends, shared as one instance.
 */
public final class SendSuccessLogger implements f.f.b.d.q.f_2 {
    public static final SendSuccessLogger INSTANCE = new SendSuccessLogger();

    public SendSuccessLogger() {
    }

    @Override
    public final void onSuccess(Object response) {
        f.f.b.d.r.f_2 dataItem = (f.f.b.d.r.f_2) response;
        Log.d(WearCommunicator.TAG, "Sending vibration signal was successful: " + dataItem);
    }
}
