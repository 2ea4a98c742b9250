package app.session;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.radar.AppSettings;
import app.wear.SendSuccessLogger;
import app.wear.WearCommunicator;
import app.wear.WearConnectionState;

import com.bridemex.radarbot.RadarApp;

import f.f.b.d.q.h0;
import f.f.b.d.r.f_2;
import f.f.b.d.r.h_2;
import f.f.b.d.r.i_2;
import f.f.b.d.r.j_2;
import f.f.b.d.r.k_2;
import f.f.b.d.r.l.o2;
import f.f.b.d.r.l.v;

import java.util.Objects;

public class VibrationHelper {
    public static final Vibrator vibrator = (Vibrator) RadarApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);

    /**
     * -1 as the repeat index plays the pattern once; API 26 and later take a VibrationEffect. The
     * pattern goes to the watch even when local vibration is off or there is no vibrator.
     */
    public static void vibrate(long[] pattern) {
        if (vibrator != null && AppSettings.getInstance().vibrateAlertEnabled) {
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
            } else {
                vibrator.vibrate(pattern, -1);
            }
        }

        // Forward the vibration pattern to the connected watch
        WearCommunicator communicator = (WearCommunicator) WearConnectionState.getInstance(RadarApp.getInstance());
        Objects.requireNonNull(communicator);
        i_2 request = i_2.b("/vibrate");
        request.b.a.put("vibrate", pattern);
        h_2 dataMap = request.b;
        long currentTimeMillis = System.currentTimeMillis();
        // The current time makes each item differ from the previous one, even when the same
        // pattern repeats.
        dataMap.a.put("time", currentTimeMillis);
        j_2 putRequest = request.a();
        putRequest.s = 0L;
        Context context = communicator.context;
        f.f.b.d.f.m.a.g_2<o2> wearableApi = k_2.a;
        f.f.b.d.q.i_2<f_2> task = new v(context, f.f.b.d.f.m.c.a.c).e(putRequest);
        SendSuccessLogger logger = SendSuccessLogger.INSTANCE;
        h0 taskImpl = (h0) task;
        Objects.requireNonNull(taskImpl);
        // The result only goes to a logging listener; failures are not handled here.
        taskImpl.g(f.f.b.d.q.k_2.a, logger);
    }
}
