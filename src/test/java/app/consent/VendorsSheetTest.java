/*
 * Robolectric tests for the phone vendors list that opens from the consent notice's partners link.
 * setUp collects CONSENT_CHANGED_ACTION broadcasts, starts consent and shows the notice on a host
 * activity with no-op pending callbacks. Helpers open the list, scroll to a row by adapter
 * position, press save and open the AppsFlyer detail sheet at position 2. Tests change switches,
 * save, and check the outcome through ConsentManager.isVendorEnabled, the SDK's consent token, the
 * broadcast count and which dialog tags remain.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.AppState.idle;
import static testing.AppState.startConsent;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.consent.ui.VendorsFragment;
import app.consent.ui.StorageDisclosureFragment;
import app.consent.ui.UserInfoDialogFragment;
import app.consent.ui.VendorDetailSheetFragment;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testing.AppState;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VendorsSheetTest {
    /**
     * Vendor ids as ConsentManager and the consent token know them; the rows show the vendors by
     * name.
     */
    private static final String APPSFLYER = "c:appsflyer-YrPdGF63";
    private static final String FIREBASE = "c:googlefir-jQtPHL8g";
    private static final String FACEBOOK = "c:facebooks-Km9eB8z7";

    private Application app;
    private FragmentActivity host;
    /**
     * Broadcasts of CONSENT_CHANGED_ACTION, collected from before consent starts, so a save can be
     * counted.
     */
    private List<Intent> broadcasts;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        broadcasts = AppState.broadcasts(ConsentManager.CONSENT_CHANGED_ACTION);
        startConsent(app);
        host = Robolectric.buildActivity(AppState.ConsentHost.class).setup().get();
        // The callbacks do nothing here; these tests read the outcome from ConsentManager, the
        // token and the broadcasts instead.
        ConsentManager.pendingAccept = () -> { };
        ConsentManager.pendingDecline = () -> { };
        ConsentManager.showConsentIfNeeded(host);
        idle();
    }

    /** The notice's partners link, as the start shows it. */
    private VendorsFragment openVendors() {
        // The notice is the bottom dialog, found by its tag.
        Fragment notice = host.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.CONSENT_BOTTOM");
        notice.requireView().findViewById(R.id.button_vendors_link).performClick();
        idle();
        // The list is found by type among the host's fragments rather than by tag.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VendorsFragment) {
                return (VendorsFragment) fragment;
            }
        }
        throw new AssertionError("the vendors list is not shown");
    }

    /** Rows: header, all partners, then the vendors by name (AppsFlyer first). */
    private static View row(VendorsFragment list, int position) {
        RecyclerView recyclerView = list.requireView().findViewById(R.id.vendors_recycler_view);
        // A holder exists only for a bound row, so the list is scrolled and idled before the
        // lookup; an unbound position makes findViewHolderForAdapterPosition return null.
        recyclerView.scrollToPosition(position);
        idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void save(VendorsFragment list) {
        list.requireView().findViewById(R.id.button_save).performClick();
        idle();
    }

    private VendorDetailSheetFragment openAppsFlyer(VendorsFragment list) {
        row(list, 2).performClick();
        idle();
        // The detail sheet is a child of the list fragment, under the VENDOR_DETAIL tag.
        return (VendorDetailSheetFragment) list.getChildFragmentManager().findFragmentByTag("io.didomi.dialog.VENDOR_DETAIL");
    }

    @Test
    public void partnersLinkOpensTheVendorList() {
        VendorsFragment list = openVendors();

        RecyclerView recyclerView = list.requireView().findViewById(R.id.vendors_recycler_view);
        // Two leading rows, the header and all partners, plus one row per vendor: 2 + 5.
        assertEquals(2 + 5, recyclerView.getAdapter().getItemCount());
        assertEquals("AppsFlyer", ((TextView) row(list, 2).findViewById(R.id.vendor_item_title)).getText().toString());
        assertEquals("All partners (5)", ((TextView) row(list, 1).findViewById(R.id.all_vendors_text_view)).getText().toString());
    }

    @Test
    public void vendorListDrawsWithNoRowsLaidOut() {
        RecyclerView recyclerView = openVendors().requireView().findViewById(R.id.vendors_recycler_view);
        // With a zero-height viewport no row is laid out, so the test passes only if drawing an
        // empty list completes.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 400, 0);
        assertEquals(0, recyclerView.getChildCount());

        recyclerView.draw(new Canvas(Bitmap.createBitmap(400, 1, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void bulkSwitchAgreesToAllVendors() {
        VendorsFragment list = openVendors();

        // Clicking the all-partners row sets its switch to state 2, the agreed state.
        row(list, 1).performClick();
        idle();
        assertEquals(2, ((RMTristateSwitch) row(list, 1).findViewById(R.id.switch_all_vendors)).getState());
        // Nothing is applied until save is pressed.
        save(list);

        assertTrue(ConsentManager.isVendorEnabled(APPSFLYER));
        assertTrue(ConsentManager.isVendorEnabled(FACEBOOK));
        assertTrue(ConsentManager.isVendorEnabled(FIREBASE));
    }

    @Test
    public void vendorSwitchAndSaveChangeWhatIsVendorEnabledAnswers() {
        VendorsFragment list = openVendors();
        // Facebook SDK is the second vendor by name
        RMTristateSwitch facebook = row(list, 3).findViewById(R.id.vendor_item_switch);

        // State 2 agrees to Facebook SDK alone; Firebase stays refused.
        facebook.setState(2);
        save(list);

        assertTrue(ConsentManager.isVendorEnabled(FACEBOOK));
        assertFalse(ConsentManager.isVendorEnabled(FIREBASE));
        // One save sends exactly one consent-changed broadcast.
        assertEquals(1, broadcasts.size());
        // The vendors list closes; the purposes sheet it was opened over stays
        assertNull(host.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.VENDORS"));
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.PURPOSES"));
    }

    @Test
    public void detailSwitchesSetConsentAndLegitimateInterestApart() {
        VendorsFragment list = openVendors();
        View detail = openAppsFlyer(list).requireView();
        assertEquals("AppsFlyer", ((TextView) detail.findViewById(R.id.vendor_title)).getText().toString());

        ((RMTristateSwitch) detail.findViewById(R.id.vendor_consent_dataprocessing_switch)).setState(0);
        // Legitimate interest shows as agreed; the user turns it off and on again
        RMTristateSwitch legInt = detail.findViewById(R.id.vendor_li_dataprocessing_switch);
        legInt.setState(0);
        legInt.setState(2);
        // idle lets the switch changes settle before save reads them.
        idle();
        save(list);

        // Refused consent wins over the accepted legitimate interest
        assertFalse(ConsentManager.isVendorEnabled(APPSFLYER));
        // The token lists AppsFlyer among both the enabled legitimate-interest vendors and the
        // disabled vendors, so the two choices are kept apart.
        assertTrue(Didomi.getInstance().consentRepository.getConsentToken().enabledLegIntVendorIds.contains(APPSFLYER));
        assertTrue(Didomi.getInstance().consentRepository.getConsentToken().disabledVendorIds.contains(APPSFLYER));
    }

    @Test
    public void disclosureOpensItsPagerWithPreviousAndNext() {
        VendorsFragment list = openVendors();
        VendorDetailSheetFragment detail = openAppsFlyer(list);
        RecyclerView disclosures = detail.requireView().findViewById(R.id.vendor_device_storage_disclosures_list);
        // AppsFlyer has two storage disclosures.
        assertEquals(2, disclosures.getAdapter().getItemCount());

        // Clicking the first disclosure opens the pager on it.
        disclosures.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        StorageDisclosureFragment pager = (StorageDisclosureFragment) detail.getChildFragmentManager()
                .findFragmentByTag("io.didomi.dialog.DEVICE_STORAGE_DISCLOSURE");
        assertEquals("af_user_id", shownName(pager));

        // Next shows the second disclosure, and previous returns to the first.
        pager.requireView().findViewById(R.id.disclosure_next).performClick();
        idle();
        assertEquals("af_install_time", shownName(pager));
        pager.requireView().findViewById(R.id.disclosure_previous).performClick();
        idle();
        assertEquals("af_user_id", shownName(pager));
        // Previous on the first disclosure closes the pager rather than wrapping around.
        pager.requireView().findViewById(R.id.disclosure_previous).performClick();
        idle();
        assertNull(detail.getChildFragmentManager().findFragmentByTag("io.didomi.dialog.DEVICE_STORAGE_DISCLOSURE"));
    }

    private static String shownName(StorageDisclosureFragment pager) {
        // The content fragment is looked up again on each call, so it reflects the page shown
        // after each click.
        Fragment content = pager.getChildFragmentManager().findFragmentByTag("io.didomi.dialog.DISCLOSURE_CONTENT");
        return ((TextView) content.requireView().findViewById(R.id.disclosure_name)).getText().toString();
    }

    @Test
    public void userInfoCopiesTheUserId() {
        VendorsFragment list = openVendors();
        // The user-info button is in the header row at position 0.
        row(list, 0).findViewById(R.id.image_button_vendors_header_user_info).performClick();
        idle();
        UserInfoDialogFragment userInfo = (UserInfoDialogFragment) list.getChildFragmentManager().findFragmentByTag("io.didomi.dialog.USER_INFO");
        assertNotNull(userInfo);

        userInfo.requireView().findViewById(R.id.user_info_content_button).performClick();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the SDK's user id on the clipboard as the first item of the primary
        // clip.
        assertEquals(Didomi.getInstance().userIdStore.userId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
