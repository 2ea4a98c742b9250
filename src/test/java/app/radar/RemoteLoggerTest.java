/*
 * Checks that LogUtils.logSettingsException sends its settings dump to the test server's log
 * service as three ws_log.php posts, stored under this device's id. setUp turns
 * DebugFlags.debugMock on, and tearDown restores it to SIMULATOR_DEBUG before AppState.newProcess.
 */
package app.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridemex.radarbot.RadarApp;

import app.data.DeviceInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.RadarServer;
import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class RemoteLoggerTest {
    private RadarServer server;

    @Before
    public void setUp() {
        server = AppState.server();
        DebugFlags.debugMock = true;
    }

    @After
    public void tearDown() throws Exception {
        DebugFlags.debugMock = DebugFlags.SIMULATOR_DEBUG;
        AppState.newProcess();
    }

    @Test
    public void settingsDumpOfAnExceptionReachesTheLogService() {
        String device = DeviceInfo.getDeviceId(RadarApp.getInstance());
        // Clearing this device's stored lines first means the count of three can only come from
        // posts made by this test.
        server.handlers.logs.remove(device);

        LogUtils.logSettingsException(new IllegalStateException("bad distance"));

        AppState.pumpUntil(() -> server.handlers.logs.containsKey(device) && server.handlers.logs.get(device).size() == 3);
        // the three posts may arrive in any order
        List<String> lines = server.handlers.logs.get(device);
        // The distance options line must end with exactly the text describeIntArray builds from
        // AppSettings.distanceOptions, while the speed limit line is matched by its prefix only.
        String first = "SettingsException: " + LogUtils.describeIntArray("AppSettings.Distancias_Aviso_Inicial", AppSettings.distanceOptions);
        assertTrue(lines.toString(), lines.stream().anyMatch(line -> line.endsWith(first)));
        assertTrue(lines.toString(), lines.stream().anyMatch(line -> line.contains("SettingsException: AppSettings.UserSpeedLimit = ")));
        assertEquals(3, server.callsTo("ws_log.php").size());
    }
}
