package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.events.ErrorEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.events.ReadyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentNoticeTest {
    private static final String[] APP_VENDORS = {"c:appsflyer-YrPdGF63", "c:googlefir-jQtPHL8g", "c:facebooks-Km9eB8z7"};
    private static final String NOTICE_TAG = "io.didomi.dialog.CONSENT_BOTTOM";

    /** The splash's place in the start: a plain activity in the app's theme. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    private Application app;
    private final List<String> ran = new ArrayList<>();
    private final List<Intent> broadcasts = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent);
        }
    };

    @Before
    public void setUp() throws Exception {
        newProcess();
        app = RuntimeEnvironment.getApplication();
        ConsentManager.application = app;
        ConsentManager.handler = new Handler(Looper.getMainLooper());
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(ConsentManager.CONSENT_CHANGED_ACTION));
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
    }

    /** A new start of the app: the SDK's singleton is made anew, what is kept on the device stays. */
    private static void newProcess() throws Exception {
        Field instance = Didomi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void awaitStart() throws InterruptedException {
        Didomi didomi = Didomi.getInstance();
        for (int i = 0; i < 1000 && !didomi.v && !didomi.w; i++) {
            Thread.sleep(10);
        }
        synchronized (didomi.a_8) {
            // the ready or error event is posted under this lock
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() throws InterruptedException {
        ConsentManager.initialize(app);
        awaitStart();
    }

    private Host showNoticeStep() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ConsentManager.pendingAccept = () -> ran.add("accept");
        ConsentManager.pendingDecline = () -> ran.add("decline");
        ConsentManager.showConsentIfNeeded(host);
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private View noticeView(Host host) {
        DialogFragment notice = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(NOTICE_TAG);
        assertNotNull("the notice is shown", notice);
        return notice.requireView();
    }

    @Test
    public void readyEventReachesListeners() throws Exception {
        List<Object> events = new ArrayList<>();
        Didomi.getInstance().addEventListener(new EventListener() {
            @Override
            public void ready(ReadyEvent event) {
                events.add(event);
            }
        });
        start();

        assertEquals(1, events.size());
        assertTrue(Didomi.getInstance().isReady());
        assertTrue(Didomi.getInstance().shouldConsentBeCollected());
    }

    @Test
    public void errorEventReachesListenersAndSdkStaysNotReady() throws Exception {
        List<ErrorEvent> errors = new ArrayList<>();
        Didomi.getInstance().addEventListener(new EventListener() {
            @Override
            public void error(ErrorEvent event) {
                errors.add(event);
            }
        });
        Didomi.getInstance().initialize(app, new DidomiInitializeParameters("no_such_config.json", null, true));
        awaitStart();

        assertEquals(1, errors.size());
        assertFalse(Didomi.getInstance().isReady());
        assertFalse(ConsentManager.isVendorEnabled(APP_VENDORS[0]));
    }

    @Test
    public void agreeEnablesEverythingHidesNoticeAndRunsAccept() throws Exception {
        start();
        Host host = showNoticeStep();
        assertFalse(ConsentManager.isVendorEnabled(APP_VENDORS[0]));

        noticeView(host).findViewById(R.id.button_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("accept"), ran);
        assertEquals(1, broadcasts.size());
        for (String vendor : APP_VENDORS) {
            assertTrue(vendor, ConsentManager.isVendorEnabled(vendor));
        }
        assertTrue(ConsentManager.isPurposeEnabled("geolocation_data"));
        assertNull(host.getSupportFragmentManager().findFragmentByTag(NOTICE_TAG));
        assertFalse(Didomi.getInstance().shouldConsentBeCollected());
    }

    @Test
    public void disagreeDisablesEverythingAndRunsTheStartOn() throws Exception {
        start();
        Host host = showNoticeStep();
        View notice = noticeView(host);
        assertEquals(View.GONE, notice.findViewById(R.id.button_disagree_link).getVisibility());

        notice.findViewById(R.id.button_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("accept"), ran);
        assertEquals(1, broadcasts.size());
        for (String vendor : APP_VENDORS) {
            assertFalse(vendor, ConsentManager.isVendorEnabled(vendor));
        }
        assertFalse(ConsentManager.isPurposeEnabled("geolocation_data"));
        assertNull(host.getSupportFragmentManager().findFragmentByTag(NOTICE_TAG));
    }

    @Test
    public void secondStartShowsNoNoticeAndKeepsTheChoice() throws Exception {
        start();
        Host host = showNoticeStep();
        noticeView(host).findViewById(R.id.button_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ran.clear();

        newProcess();
        start();
        Host next = showNoticeStep();

        assertEquals(List.of("accept"), ran);
        assertNull(next.getSupportFragmentManager().findFragmentByTag(NOTICE_TAG));
        assertFalse(ConsentManager.isVendorEnabled(APP_VENDORS[1]));
    }
}
