package app.wear;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.wearable.Asset;

import f.f.b.d.f.m.l.j_2;
import f.f.b.d.f.m.l.m_2;
import f.f.b.d.f.m.l.r;
import f.f.b.d.f.m.n;
import f.f.b.d.f.o.o;
import f.f.b.d.q.h0;
import f.f.b.d.r.h_2;
import f.f.b.d.r.i_2;
import f.f.b.d.r.k_2;
import f.f.b.d.r.l.g_2;
import f.f.b.d.r.l.o2;
import f.f.b.d.r.l.v;
import f.f.b.d.r.l.y2;
import f.f.b.d.r.l.z2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;

/**
 * Singleton link to a watch. It learns the connection state from a one-off capability query and
 * from capability-change events, and stamps every message with a persisted open-app id.
 */
public class WearCommunicator extends WearConnectionState implements f.f.b.d.r.b.a {
    public static final String TAG = "e";
    public static WearCommunicator sInstance;

    public final Context context;

    /**
     * Persisted in WatchConnGoogle under "openAppId", so it survives restarts; 0 on first run.
     */
    public int openAppId;

    public final SharedPreferences prefs;

    public WearCommunicator(Context context) {
        this.context = context;
        f.f.b.d.f.m.a.g_2<o2> wearableApi = k_2.a;
        f.f.b.d.f.m.c.a settings;
        f.f.b.d.r.l.b capabilityClient = new f.f.b.d.r.l.b(context, settings = f.f.b.d.f.m.c.a.c);
        // Check whether the watch app is reachable
        f.f.b.d.d.a.l("verify_remote_wear_app", "capability must not be null");
        f.f.b.d.r.a capabilityApi = capabilityClient.k;
        f.f.b.d.f.m.d_2 apiClient = capabilityClient.h;
        Objects.requireNonNull((y2) capabilityApi);
        f.f.b.d.d.a.a(true);
        // The result of the one-off query goes to CapabilityCallback, which sets the initial
        // connected state.
        o.a(apiClient.a(new z2(apiClient, "verify_remote_wear_app", 1)), f.f.b.d.r.a.b::V).b(new CapabilityCallback(this));
        Log.d(TAG, "registerListener: ");
        // Listen for capability changes of the watch
        f.f.b.d.f.m.c listenerClient = new f.f.b.d.r.l.b(context, settings);
        Uri uri = Uri.parse("wear://");
        f.f.b.d.d.a.l(this, "listener must not be null");
        f.f.b.d.d.a.l(uri, "uri must not be null");
        f.f.b.d.d.a.b(true, "invalid filter type");
        IntentFilter filter = new IntentFilter("com.google.android.gms.wearable.CAPABILITY_CHANGED");
        if (uri.getScheme() != null) {
            filter.addDataScheme(uri.getScheme());
        }
        if (uri.getAuthority() != null) {
            // getPort() returns -1 when the URI has no port.
            filter.addDataAuthority(uri.getAuthority(), Integer.toString(uri.getPort()));
        }
        if (uri.getPath() != null) {
            // Type 1 is PatternMatcher.PATTERN_PREFIX, so any path under this one matches.
            filter.addDataPath(uri.getPath(), 1);
        }
        Looper looper = listenerClient.f_4;
        f.f.b.d.d.a.j(this, "Listener must not be null");
        f.f.b.d.d.a.j(looper, "Looper must not be null");
        f.f.b.d.d.a.j("CapabilityListener", "Listener type must not be null");
        // The same holder must back both registration and unregistration; the checks below enforce
        // this.
        j_2 holder = new j_2<>(looper, this, "CapabilityListener");
        IntentFilter[] filters = {filter};
        m_2 registration = new f.f.b.d.r.l.e_2(this, filters, holder, null);
        r unregistration = new f.f.b.d.r.l.f_2(this, holder.c, null);
        f.f.b.d.d.a.j(registration.a.c, "Listener has already been released.");
        f.f.b.d.d.a.j(unregistration.a, "Listener has already been released.");
        f.f.b.d.d.a.b(f.f.b.d.d.a.B(registration.a.c, unregistration.a),
                "Listener registration and unregistration methods must be constructed with the same ListenerHolder.");
        listenerClient.j.h(listenerClient, registration, unregistration, n.i);
        // Preferences are read after listener setup; the capability callbacks do not use them.
        this.prefs = context.getSharedPreferences("WatchConnGoogle", 0);
        this.openAppId = this.prefs.getInt("openAppId", 0);
    }

    @Override
    public void incrementOpenAppId() {
        SharedPreferences sharedPreferences = this.prefs;
        int nextId = this.openAppId + 1;
        this.openAppId = nextId;
        sharedPreferences.edit().putInt("openAppId", nextId).apply();
    }

    @Override
    public void a(f.f.b.d.r.c capabilityInfo) {
        String tag = TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("onCapabilityChanged: ");
        sb.append(((g_2) capabilityInfo).M().size());
        Log.d(tag, sb.toString());
        boolean isConnected = !((g_2) capabilityInfo).M().isEmpty();
        setConnected(isConnected);
        Log.d(tag, "onCapabilityChanged: isConnected= " + isConnected);
    }

    @Override
    public void sendMessage(Map<String, Object> map) {
        i_2 request = i_2.b("/message");
        h_2 dataMap = request.b;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                dataMap.a.put(entry.getKey(), ((Integer) value).intValue());
            } else if (value instanceof Float) {
                dataMap.a.put(entry.getKey(), ((Float) value).floatValue());
            } else if (value instanceof Boolean) {
                dataMap.a.put(entry.getKey(), ((Boolean) value).booleanValue());
            } else if (value instanceof String) {
                dataMap.a.put(entry.getKey(), (String) value);
            } else if (value instanceof Bitmap) {
                String key = entry.getKey();
                Bitmap bitmap = (Bitmap) value;
                Asset asset = null;
                if (bitmap != null) {
                    ByteArrayOutputStream stream = null;
                    try {
                        stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] bytes = stream.toByteArray();
                        f.f.b.d.d.a.k(bytes);
                        asset = new Asset(bytes, null, null, null);
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e2) {
                            }
                        }
                    }
                }
                dataMap.a.put(key, asset);
            }
        }
        // Written after the caller's entries, so these two keys override caller values with the
        // same names.
        dataMap.a.put("__wcgOpenAppId", this.openAppId);
        // The timestamp makes each item differ even when the same map is sent again.
        dataMap.a.put("time", System.currentTimeMillis());
        f.f.b.d.r.j_2 putRequest = request.a();
        putRequest.s = 0L;
        Context appContext = this.context;
        f.f.b.d.f.m.a.g_2<o2> wearableApi = k_2.a;
        f.f.b.d.q.i_2<f.f.b.d.r.f_2> task = new v(appContext, f.f.b.d.f.m.c.a.c).e(putRequest);
        MessageSentListener listener = new MessageSentListener(dataMap);
        h0 taskImpl = (h0) task;
        Objects.requireNonNull(taskImpl);
        taskImpl.g(f.f.b.d.q.k_2.a, listener);
    }

}
