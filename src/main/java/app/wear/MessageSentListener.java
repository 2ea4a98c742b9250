package app.wear;

import android.util.Log;

import f.f.b.d.r.h_2;

public final class MessageSentListener implements f.f.b.d.q.f_2 {
    public final h_2 dataMap;

    /**
     * Logs the data map that was sent; the returned item is not used.
     */
    @Override
    public final void onSuccess(Object response) {
        h_2 sentData = this.dataMap;
        f.f.b.d.r.f_2 dataItem = (f.f.b.d.r.f_2) response;
        Log.d(WearCommunicator.TAG, "Message sent ok: " + sentData);
    }

    public MessageSentListener(h_2 dataMap) {
        this.dataMap = dataMap;
    }
}
