/*
 * Robolectric tests that drive the consent flow under a television configuration. setUp makes the
 * UiModeManager report the television mode type and starts consent. It then shows consent from a
 * host activity and turns the notice's start intent into a live TVNoticeDialogActivity. Tests
 * press buttons or send D-pad key pairs through helpers, and the list helper measures and lays out
 * a RecyclerView so that rows can be found by their title text. The `ran` list records which
 * pending callback fired. Outcomes are read through ConsentManager's purpose and vendor queries,
 * in some tests again after startConsent runs a second time.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppState.idle;
import static testing.AppState.startConsent;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import app.consent.ui.DataProcessingDetailFragment;
import app.consent.ui.PurposesFragment;
import app.consent.ui.TvConsentState;
import app.consent.ui.TvPurposeInfoFragment;
import app.consent.ui.TvVendorsFragment;
import app.consent.ui.VendorAdditionalInfoFragment;
import app.consent.ui.VendorConsentFragment;
import app.consent.ui.TvVendorDetailFragment;
import app.consent.ui.VendorPrivacyFragment;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.TVPreferencesDialogActivity;
import io.didomi.sdk.notice.ctv.TVNoticeDialogActivity;
import io.didomi.sdk.switchlibrary.RMSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testing.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * The consent step on a TV device: the SDK picks the TV UI provider, whose activities host the notice and the D-pad
 * purposes screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "television")
public class TvConsentTest {
    /**
     * Purpose ids that agree-all and refuse-all are expected to switch together; assertPurposes
     * checks each of them in turn.
     */
    private static final String[] PURPOSES = {"cookies", "geolocation_data", "measure_content_performance",
            "select_personalized_ads", "improve_products"};
    /**
     * Vendor id that isVendorEnabled is asked about; in the lists the same vendor's row is titled
     * "Facebook SDK".
     */
    private static final String FACEBOOK = "c:facebooks-Km9eB8z7";

    private Application app;
    /**
     * Names of the pending callbacks in the order they ran, so a test can assert both which one
     * fired and how many times.
     */
    private final List<String> ran = new ArrayList<>();
    /**
     * Notice activity built from the intent that showConsentIfNeeded started; openPreferences and
     * openVendors click buttons in its dialog.
     */
    private TVNoticeDialogActivity notice;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Robolectric's UiModeManager does not follow the qualifier's ui mode by itself
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(app.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK);
        // The accept and decline lambdas are installed before showConsentIfNeeded runs, so any
        // later button press that calls them finds them set.
        startConsent(app);
        AppState.ConsentHost host = Robolectric.buildActivity(AppState.ConsentHost.class).setup().get();
        ConsentManager.pendingAccept = () -> ran.add("accept");
        ConsentManager.pendingDecline = () -> ran.add("decline");
        ConsentManager.showConsentIfNeeded(host);
        // idle runs the posted work, so the notice's start has been recorded before started()
        // reads it.
        idle();
        notice = started(TVNoticeDialogActivity.class);
    }

    /** The activity that the last start asked for, as the system would create it. */
    private <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity takes the next recorded start; comparing its class name fails the
        // test if the flow opened a different screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric records the start but does not create the activity, so it is built here from
        // the same intent, keeping its extras, and driven through setup.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private TVPreferencesDialogActivity openPreferences() {
        // The notice is a DialogFragment inside its activity, found under the activity's TAG.
        View view = ((DialogFragment) notice.getSupportFragmentManager().findFragmentByTag(TVNoticeDialogActivity.TAG)).requireView();
        // The test clicks whichever learn-more control is visible, the button or the link, so it
        // holds for either notice layout.
        View learnMore = view.findViewById(R.id.button_learn_more);
        (learnMore.getVisibility() == View.VISIBLE ? learnMore : view.findViewById(R.id.button_learn_more_link)).performClick();
        idle();
        // Learn more opens the preferences in a second activity, started from the notice.
        return started(TVPreferencesDialogActivity.class);
    }

    /** The notice's partners link: the TV preferences open on the vendors list. */
    private TvVendorsFragment openVendors() {
        View view = ((DialogFragment) notice.getSupportFragmentManager().findFragmentByTag(TVNoticeDialogActivity.TAG)).requireView();
        view.findViewById(R.id.button_vendors_link).performClick();
        idle();
        // The partners link starts the same preferences activity, but with the vendors list as the
        // fragment under its TAG.
        return (TvVendorsFragment) started(TVPreferencesDialogActivity.class).getSupportFragmentManager()
                .findFragmentByTag(TVPreferencesDialogActivity.TAG);
    }

    /** D-pad down onto the vendor's row, then right: its detail, over the list. */
    private static TvVendorDetailFragment openVendor(TvVendorsFragment vendors, String name) {
        // The vendors list reuses the purposes_view id for its RecyclerView.
        View vendor = row(list(vendors.requireView(), R.id.purposes_view), name);
        key(vendor, KeyEvent.KEYCODE_DPAD_DOWN);
        key(vendor, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The detail is added to the list's parent manager under DETAIL_TAG; the cast yields null
        // if nothing was added.
        return (TvVendorDetailFragment) vendors.getParentFragmentManager().findFragmentByTag(TvVendorsFragment.DETAIL_TAG);
    }

    private static Fragment panel(Fragment fragment) {
        // Panels are looked up by container id, not by tag, so this returns whatever fragment
        // currently fills view_secondary_container.
        return fragment.getParentFragmentManager().findFragmentById(R.id.view_secondary_container);
    }

    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Rows exist only after layout, so the list is measured at 1920 pixels wide with up to
        // 10000 pixels of height and then laid out. This gives row() and getChildAt bound children
        // to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1920, list.getMeasuredHeight());
        return list;
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // A row matches when any of these three title views carries the text, which covers
            // purpose, bulk and arrow rows.
            for (int id : new int[]{R.id.item_title, R.id.bulk_title, R.id.arrow_item_title}) {
                TextView title = child.findViewById(id);
                if (title != null && title.getText().toString().equals(text)) {
                    return child;
                }
            }
        }
        // An AssertionError names the missing text, so the test fails with the row it could not
        // find.
        throw new AssertionError("no row " + text);
    }

    /** A D-pad key pressed and released on the view, which has the focus. */
    private static void key(View view, int keyCode) {
        view.requestFocus();
        // Both the down and up events are sent, then idle runs whatever the key posted before the
        // caller looks at the result.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    private static void assertPurposes(boolean enabled, String... ids) {
        for (String id : ids) {
            // The id is the assertion message, so a failure names the purpose that had the wrong
            // state.
            assertEquals(id, enabled, ConsentManager.isPurposeEnabled(id));
        }
    }

    private static RecyclerView purposes(TVPreferencesDialogActivity preferences) {
        // The purposes list is re-read and laid out again on each call, so after a key press the
        // test sees the rows as they are now.
        return list(((PurposesFragment) preferences.getSupportFragmentManager().findFragmentByTag(TVPreferencesDialogActivity.TAG)).requireView(), R.id.purposes_view);
    }

    @Test
    public void noticeShowsInItsTvActivityAndAgreeCarriesTheStartOn() {
        // A TvConsentState provider shows the SDK chose its TV UI under the television mode type
        // set in setUp.
        assertTrue(Didomi.getInstance().uiProvider instanceof TvConsentState);
        View view = ((DialogFragment) notice.getSupportFragmentManager().findFragmentByTag(TVNoticeDialogActivity.TAG)).requireView();
        view.findViewById(R.id.button_agree).performClick();
        idle();

        // Exactly one "accept" and no "decline": agreeing calls only the pending accept callback,
        // and only once.
        assertEquals(List.of("accept"), ran);
        assertPurposes(true, PURPOSES);
        // Agreeing also finishes the notice activity.
        assertTrue(notice.isFinishing());
    }

    @Test
    public void dpadAgreesAndRefusesAllAndOnePurposeAndKeepsTheChoice() throws Exception {
        TVPreferencesDialogActivity preferences = openPreferences();
        // D-pad center on the bulk row toggles everything; from the start state the first press
        // agrees to all five purposes.
        key(row(purposes(preferences), "Agree or refuse all the purposes"), KeyEvent.KEYCODE_DPAD_CENTER);
        assertPurposes(true, PURPOSES);
        // The single purpose's switch follows the bulk choice.
        assertTrue(((RMSwitch) row(purposes(preferences), "Use precise geolocation data").findViewById(R.id.item_switch)).isChecked());

        // A second center press on the bulk row refuses all of them.
        key(row(purposes(preferences), "Agree or refuse all the purposes"), KeyEvent.KEYCODE_DPAD_CENTER);
        assertPurposes(false, PURPOSES);

        // Center on one purpose toggles only that purpose; the others stay refused.
        key(row(purposes(preferences), "Use precise geolocation data"), KeyEvent.KEYCODE_DPAD_CENTER);
        assertPurposes(true, "geolocation_data");
        assertPurposes(false, "select_personalized_ads", "cookies");
        // After all these changes `ran` holds one "accept" and no "decline".
        assertEquals(List.of("accept"), ran);

        // A second startConsent finds the stored choice, so consent need not be collected again
        // and geolocation stays enabled.
        startConsent(app);
        assertFalse(Didomi.getInstance().shouldConsentBeCollected());
        assertPurposes(true, "geolocation_data");
    }

    @Test
    public void preferencesDescriptionShowsAsText() {
        TextView message = purposes(openPreferences()).findViewById(R.id.purposes_message);
        // The preferences description is rendered as plain text in purposes_message.
        assertTrue(message.getText().toString().startsWith("Choose below what we and our partners may do with your data."));
    }

    @Test
    public void vendorsBulkSectionHeaderFitsThePartners() {
        RecyclerView rows = list(openVendors().requireView(), R.id.purposes_view);
        // The bulk section header on the vendors list reads "ALL".
        assertEquals("ALL", ((TextView) rows.findViewById(R.id.purposes_section_title)).getText().toString());
    }

    @Test
    public void dpadRightOpensReadMoreAndDataProcessingPages() {
        TVPreferencesDialogActivity preferences = openPreferences();
        View purpose = row(purposes(preferences), "Use precise geolocation data");
        // Down then right on a purpose opens its read-more page in the secondary container.
        key(purpose, KeyEvent.KEYCODE_DPAD_DOWN);
        key(purpose, KeyEvent.KEYCODE_DPAD_RIGHT);
        Fragment readMore = preferences.getSupportFragmentManager().findFragmentById(R.id.view_secondary_container);
        assertTrue(readMore instanceof TvPurposeInfoFragment);
        // The title sits in the read-more list's second child, index 1.
        assertEquals("Use precise geolocation data", ((TextView) list(readMore.requireView(), R.id.recycler_read_more)
                .getChildAt(1).findViewById(R.id.read_more_title)).getText().toString());

        // Left closes the read-more page and leaves no back-stack entry behind.
        key(purpose, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, preferences.getSupportFragmentManager().getBackStackEntryCount());

        // Right on the data-processing row opens its detail page instead of a read-more page.
        key(row(purposes(preferences), "Ensure security, prevent fraud, and debug"), KeyEvent.KEYCODE_DPAD_RIGHT);
        Fragment detail = preferences.getSupportFragmentManager().findFragmentById(R.id.view_secondary_container);
        assertTrue(detail instanceof DataProcessingDetailFragment);
        TextSwitcher title = detail.requireView().findViewById(R.id.data_processing_title);
        String first = ((TextView) title.getCurrentView()).getText().toString();
        // Right on the scroll view moves to the next data-processing item, so the switcher's
        // current title changes.
        key(detail.requireView().findViewById(R.id.data_processing_scroll_view), KeyEvent.KEYCODE_DPAD_RIGHT);
        String second = ((TextView) title.getCurrentView()).getText().toString();
        assertFalse(first.equals(second));
        // Left steps back, and the first title shows again.
        key(detail.requireView().findViewById(R.id.data_processing_scroll_view), KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(first, ((TextView) title.getCurrentView()).getText().toString());
    }

    @Test
    public void vendorsListOpensAVendorsDetailAndItsPanels() {
        TvVendorDetailFragment detail = openVendor(openVendors(), "AppsFlyer");
        RecyclerView rows = list(detail.requireView(), R.id.vendor_detail_recycler_view);
        // The detail list's first row carries the vendor name.
        assertEquals("AppsFlyer", ((TextView) rows.getChildAt(0).findViewById(R.id.text_view_title)).getText().toString());

        // Right on the Consent row opens the consent panel for the same vendor.
        key(row(rows, "Consent"), KeyEvent.KEYCODE_DPAD_RIGHT);
        Fragment consent = panel(detail);
        assertTrue(consent instanceof VendorConsentFragment);
        assertEquals("AppsFlyer", ((TextView) consent.requireView().findViewById(R.id.vendor_title)).getText().toString());
        // Read more on the consent panel replaces it with the additional-info panel.
        consent.requireView().findViewById(R.id.button_read_more).performClick();
        idle();
        assertTrue(panel(detail) instanceof VendorAdditionalInfoFragment);

        // Two pops take back the two panel steps before the disclosure row is tried.
        detail.getParentFragmentManager().popBackStackImmediate();
        detail.getParentFragmentManager().popBackStackImmediate();
        // Right on a disclosure row opens a panel showing that disclosure's name.
        key(row(rows, "af_user_id"), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("af_user_id", ((TextView) panel(detail).requireView().findViewById(R.id.disclosure_name)).getText().toString());
    }

    @Test
    public void additionalDataProcessingPanelKeepsItsReadMoreButtonInPlace() {
        TvVendorDetailFragment detail = openVendor(openVendors(), "AppsFlyer");
        key(row(list(detail.requireView(), R.id.vendor_detail_recycler_view), "Additional data processing"), KeyEvent.KEYCODE_DPAD_RIGHT);
        View panel = panel(detail).requireView();
        ConstraintLayout.LayoutParams readMore = (ConstraintLayout.LayoutParams) panel.findViewById(R.id.button_read_more).getLayoutParams();
        ConstraintLayout.LayoutParams checkbox = (ConstraintLayout.LayoutParams) panel.findViewById(R.id.vendor_item_leg_int_switch).getLayoutParams();

        // The read-more button has no left margin and sits below text_view_purposes. The switch is
        // constrained below button_consent.
        assertEquals(0, readMore.leftMargin);
        assertEquals(R.id.text_view_purposes, readMore.topToBottom);
        assertEquals(R.id.button_consent, checkbox.topToBottom);
    }

    @Test
    public void privacyPolicyRowShowsItsQrCode() {
        TvVendorDetailFragment detail = openVendor(openVendors(), "AppsFlyer");
        key(row(list(detail.requireView(), R.id.vendor_detail_recycler_view), "AppsFlyer privacy policy"), KeyEvent.KEYCODE_DPAD_RIGHT);
        Fragment qr = panel(detail);
        assertTrue(qr instanceof VendorPrivacyFragment);
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.requireView().findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        // The QR bitmap is square, which the diagonal loop below relies on to stay within both
        // dimensions.
        assertEquals(code.getWidth(), code.getHeight());
        // The finder pattern's black corner, past the white quiet zone, on the diagonal
        int black = 0;
        // The loop counts black pixels on the diagonal from (0,0) to (width-1, width-1).
        for (int i = 0; i < code.getWidth(); i++) {
            black += code.getPixel(i, i) == Color.BLACK ? 1 : 0;
        }
        // The corner pixel is white, and at least one diagonal pixel is black.
        assertEquals(Color.WHITE, code.getPixel(0, 0));
        assertTrue(black > 0);
    }

    @Test
    public void vendorsConsentSwitchIsKeptOnTheDevice() throws Exception {
        TvVendorsFragment vendors = openVendors();
        // Center on the vendor's row in the list turns its consent on.
        key(row(list(vendors.requireView(), R.id.purposes_view), "Facebook SDK"), KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(ConsentManager.isVendorEnabled(FACEBOOK));

        TvVendorDetailFragment detail = openVendor(vendors, "Facebook SDK");
        View consent = row(list(detail.requireView(), R.id.vendor_detail_recycler_view), "Consent");
        // The detail's Consent switch shows the consent given from the list.
        assertTrue(((RMSwitch) consent.findViewById(R.id.item_switch)).isChecked());
        // Center on the Consent row turns it off again.
        key(consent, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(ConsentManager.isVendorEnabled(FACEBOOK));

        // A fresh startConsent still reports the vendor as disabled, so the refusal was stored on
        // the device.
        startConsent(app);
        assertFalse(ConsentManager.isVendorEnabled(FACEBOOK));
    }
}
