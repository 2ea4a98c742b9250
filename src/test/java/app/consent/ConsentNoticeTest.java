/*
 * Drives the consent SDK through ConsentManager under Robolectric and checks the bottom consent
 * notice: initialization events, the agree and disagree buttons, and a stored choice surviving a
 * new process. Each test starts from a fresh consent process from AppState and records
 * CONSENT_CHANGED_ACTION broadcasts. showNoticeStep installs accept and decline hooks that append
 * to ran, so tests can tell which continuation ran.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.AppState.awaitConsent;
import static testing.AppState.idle;
import static testing.AppState.newConsentProcess;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.events.ErrorEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.events.ReadyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testing.AppState;
import testing.AppState.ConsentHost;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsentNoticeTest {
    /**
     * Vendor ids the tests expect to follow the user's choice.
     */
    private static final String[] APP_VENDORS = {"c:appsflyer-YrPdGF63", "c:googlefir-jQtPHL8g", "c:facebooks-Km9eB8z7"};
    /**
     * Fragment tag of the bottom notice; a null lookup means the notice is not shown.
     */
    private static final String NOTICE_TAG = "io.didomi.dialog.CONSENT_BOTTOM";

    private Application app;
    private final List<String> ran = new ArrayList<>();
    private List<Intent> broadcasts;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Resets consent state before each test so one test's choice does not carry into the next.
        newConsentProcess(app);
        broadcasts = AppState.broadcasts(ConsentManager.CONSENT_CHANGED_ACTION);
    }

    private void start() throws InterruptedException {
        ConsentManager.initialize(app);
        // Waits for initialization to finish, so tests see a ready or failed SDK rather than one
        // still loading.
        awaitConsent();
    }

    private ConsentHost showNoticeStep() throws Exception {
        ConsentHost host = Robolectric.buildActivity(ConsentHost.class).setup().get();
        // Both hooks are set before showConsentIfNeeded, which in the restart test runs accept
        // without showing a notice.
        ConsentManager.pendingAccept = () -> ran.add("accept");
        ConsentManager.pendingDecline = () -> ran.add("decline");
        ConsentManager.showConsentIfNeeded(host);
        idle();
        return host;
    }

    private View noticeView(ConsentHost host) {
        DialogFragment notice = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(NOTICE_TAG);
        assertNotNull("the notice is shown", notice);
        // requireView throws if the dialog has no view, so callers idle after showing the notice.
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
        // The listener is registered before start(), so it is in place when initialization fires
        // ready.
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
        // The configuration file named here is expected to fail to load, as the single error event
        // asserted below shows.
        Didomi.getInstance().initialize(app, new DidomiInitializeParameters("no_such_config.json", null, true));
        awaitConsent();

        assertEquals(1, errors.size());
        assertFalse(Didomi.getInstance().isReady());
        // While the SDK is not ready, vendors read as disabled.
        assertFalse(ConsentManager.isVendorEnabled(APP_VENDORS[0]));
    }

    @Test
    public void agreeEnablesEverythingHidesNoticeAndRunsAccept() throws Exception {
        start();
        ConsentHost host = showNoticeStep();
        // Before any click the vendor has no consent, so the change below comes from the agree
        // button.
        assertFalse(ConsentManager.isVendorEnabled(APP_VENDORS[0]));

        noticeView(host).findViewById(R.id.button_agree).performClick();
        idle();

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
        ConsentHost host = showNoticeStep();
        View notice = noticeView(host);
        // The link variant of disagree is hidden, so the full button is the one clicked.
        assertEquals(View.GONE, notice.findViewById(R.id.button_disagree_link).getVisibility());

        notice.findViewById(R.id.button_disagree).performClick();
        idle();

        // Refusing consent still runs the accept hook; decline is not called.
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
        ConsentHost host = showNoticeStep();
        noticeView(host).findViewById(R.id.button_disagree).performClick();
        idle();
        // Clears the first start's record so the assertions below see only the second start.
        ran.clear();

        newConsentProcess(app);
        start();
        ConsentHost next = showNoticeStep();

        // With a stored choice, showConsentIfNeeded runs accept without adding the notice.
        assertEquals(List.of("accept"), ran);
        assertNull(next.getSupportFragmentManager().findFragmentByTag(NOTICE_TAG));
        assertFalse(ConsentManager.isVendorEnabled(APP_VENDORS[1]));
    }
}
