/*
 * Checks the purposes sheet the consent notice opens, from its rows and switches through category
 * and purpose detail dialogs to the agree, disagree and save buttons. setUp starts consent afresh,
 * shows the notice in a ConsentHost and clicks whichever learn-more variant is visible, so each
 * test begins after that click. Helpers lay out a list at a fixed size so its rows exist, find
 * rows by their shown text and read switch states. The tests expect state 1 on opening, 2 after
 * one tap and 0 after a second.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.AppState.idle;
import static testing.AppState.startConsent;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import app.consent.ui.VendorsFragment;
import app.consent.ui.PurposesSheetFragment;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.switchlibrary.RMTristateSwitch;
import io.didomi.sdk.view.SaveView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testing.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * The purposes sheet as the notice's learn-more opens it in the start's consent step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurposesSheetTest {
    private static final String PURPOSES_TAG = "io.didomi.dialog.PURPOSES";
    /**
     * Purpose ids checked together by the agree-all and disagree-all tests.
     */
    private static final String[] PURPOSES = {"cookies", "geolocation_data", "measure_content_performance",
            "select_personalized_ads", "improve_products"};

    private Application app;
    private AppState.ConsentHost host;
    private final List<String> ran = new ArrayList<>();
    private List<Intent> broadcasts;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        broadcasts = AppState.broadcasts(ConsentManager.CONSENT_CHANGED_ACTION);
        startConsent(app);
        host = Robolectric.buildActivity(AppState.ConsentHost.class).setup().get();
        ConsentManager.pendingAccept = () -> ran.add("accept");
        ConsentManager.pendingDecline = () -> ran.add("decline");
        ConsentManager.showConsentIfNeeded(host);
        idle();
        // The cast and requireView throw if showConsentIfNeeded did not add the notice.
        View notice = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.CONSENT_BOTTOM")).requireView();
        View learnMore = notice.findViewById(R.id.button_learn_more);
        (learnMore.getVisibility() == View.VISIBLE ? learnMore : notice.findViewById(R.id.button_learn_more_link)).performClick();
        idle();
    }

    private PurposesSheetFragment sheet() {
        return (PurposesSheetFragment) host.getSupportFragmentManager().findFragmentByTag(PURPOSES_TAG);
    }

    private RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // RecyclerView creates child views only in layout; a 1080 px wide pass with a tall bound
        // lets rows further down be laid out, so row() can find them without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The row of the list whose text view (title, label or the row itself) shows the text. */
    private View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Purpose rows, the bulk row and category rows keep their text in different views, so
            // each id is tried in turn and the first exact match wins.
            for (int id : new int[]{R.id.purpose_item_title, R.id.purpose_bulk_label, R.id.category_name}) {
                TextView title = child.findViewById(id);
                if (title != null && title.getText().toString().equals(text)) {
                    return child;
                }
            }
            // Rows that are a bare TextView, such as the partners button or the
            // additional-processing sentence, match on prefix, so callers can pass the start of a
            // long text.
            if (child instanceof TextView && ((TextView) child).getText().toString().startsWith(text)) {
                return child;
            }
        }
        // Fails the test instead of returning null when no laid-out row matches.
        throw new AssertionError("no row " + text);
    }

    private RecyclerView purposes() {
        // Lays the list out again on each call, so a lookup after a change sees rebound rows.
        return list(sheet().requireView(), R.id.purposes_view);
    }

    private int switchState(String title) {
        // A row without purpose_item_switch makes findViewById return null and getState throw.
        return ((RMTristateSwitch) row(purposes(), title).findViewById(R.id.purpose_item_switch)).getState();
    }

    private void tap(String title, int switchId) {
        row(purposes(), title).findViewById(switchId).performClick();
        // Idles after each click so changes posted to the main looper are applied before the next
        // read.
        idle();
    }

    private void assertPurposes(boolean enabled, String... ids) {
        for (String id : ids) {
            assertEquals(id, enabled, ConsentManager.isPurposeEnabled(id));
        }
    }

    private void assertHiddenAndSent() {
        // Each closing action must remove both dialogs, broadcast once and run only the accept
        // hook, whatever the choice.
        assertNull("the sheet is hidden", sheet());
        assertNull("the notice is hidden", host.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.CONSENT_BOTTOM"));
        assertEquals(1, broadcasts.size());
        assertEquals(List.of("accept"), ran);
    }

    @Test
    public void learnMoreOpensTheSheetWithEveryPurposeNotChosen() {
        assertNotNull(sheet());
        // State 1 is what the sheet shows before any choice.
        assertEquals(1, switchState("Use precise geolocation data"));
        // Category rows are found through their title view like purpose rows.
        assertEquals("Advertising and measurement", ((TextView) row(purposes(), "Advertising and measurement").findViewById(R.id.purpose_item_title)).getText().toString());
    }

    @Test
    public void partnersButtonOpensTheVendorsList() {
        assertNull(host.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.VENDORS"));
        // The partners row is a bare TextView in capitals, found by the prefix match in row().
        row(purposes(), "VIEW OUR PARTNERS").performClick();
        idle();

        assertTrue(host.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.VENDORS") instanceof VendorsFragment);
    }

    @Test
    public void purposeSwitchAgreesThenRefusesOnePurpose() {
        tap("Use precise geolocation data", R.id.purpose_item_switch);
        // One tap takes geolocation from 1 to 2 and leaves other rows, such as storage, at 1.
        assertEquals(2, switchState("Use precise geolocation data"));
        assertEquals(1, switchState("Store and/or access information on a device"));

        tap("Use precise geolocation data", R.id.purpose_item_switch);
        // A second tap moves it on to 0, not back to 1.
        assertEquals(0, switchState("Use precise geolocation data"));
    }

    @Test
    public void bulkSwitchAgreesToAllAndKeepsTheRows() {
        // The count is taken before the bulk tap to show rows are updated in place, not added or
        // removed.
        int rows = purposes().getAdapter().getItemCount();
        tap("Agree or refuse all the purposes", R.id.purpose_bulk_switch);

        assertEquals(rows, purposes().getAdapter().getItemCount());
        assertEquals(2, switchState("Use precise geolocation data"));
        assertEquals(2, switchState("Advertising and measurement"));
        // A change through the switches brings up the save view.
        assertEquals(View.VISIBLE, sheet().requireView().findViewById(R.id.save_view).getVisibility());
    }

    @Test
    public void categoryOpensItsPurposesAndItsRowFollowsThem() {
        row(purposes(), "Advertising and measurement").performClick();
        idle();
        DialogFragment category = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.CATEGORY_DETAIL");
        RecyclerView inner = list(category.requireView(), R.id.category_detail_list);
        // The detail list starts with a header row carrying the category's title.
        assertNotNull(row(inner, "Advertising and measurement")); // the category's header row

        row(inner, "Select personalised ads").findViewById(R.id.purpose_item_switch).performClick();
        row(inner, "Measure content performance").findViewById(R.id.purpose_item_switch).performClick();
        idle();
        // After both purposes are agreed inside the detail, the category row on the sheet reads 2.
        assertEquals(2, switchState("Advertising and measurement"));
    }

    @Test
    public void purposeDetailOpenedFromItsCategoryRedrawsItsRowThere() {
        row(purposes(), "Advertising and measurement").performClick();
        idle();
        DialogFragment category = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.CATEGORY_DETAIL");
        row(list(category.requireView(), R.id.category_detail_list), "Select personalised ads").performClick();
        idle();
        DialogFragment detail = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.DETAIL");
        ((RMTristateSwitch) detail.requireView().findViewById(R.id.purpose_detail_switch)).setState(0);
        detail.dismiss();
        idle();

        // The category list is laid out again so the row is rebound after the dismissal.
        RecyclerView inner = list(category.requireView(), R.id.category_detail_list);
        assertEquals(0, ((RMTristateSwitch) row(inner, "Select personalised ads").findViewById(R.id.purpose_item_switch)).getState());
    }

    /** Each button draws an opaque background, midway down its left edge, in a colour other than its text's. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noticeAndSheetButtonsDrawTheirBackgroundsUnderTextOfAnotherColour() {
        View notice = host.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.CONSENT_BOTTOM").requireView();
        for (Button button : new Button[]{notice.findViewById(R.id.button_agree), notice.findViewById(R.id.button_disagree),
                sheet().requireView().findViewById(R.id.button_agree), sheet().requireView().findViewById(R.id.button_disagree)}) {
            Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
            button.draw(new Canvas(bitmap));
            int background = bitmap.getPixel(8, button.getHeight() / 2);
            // A missing or transparent background gives an alpha below 0xff and fails; a
            // background equal to the text colour fails the next check.
            assertEquals(button.getText().toString(), 0xff, Color.alpha(background));
            assertNotEquals(button.getText().toString(), button.getCurrentTextColor(), background);
        }
    }

    @Test
    public void agreeToAllKeepsEveryPurposeAndHidesTheSheet() {
        sheet().requireView().findViewById(R.id.button_agree).performClick();
        idle();

        assertHiddenAndSent();
        assertPurposes(true, PURPOSES);
        // Vendors follow the purposes: after agreeing to all, this vendor is enabled.
        assertTrue(ConsentManager.isVendorEnabled("c:facebooks-Km9eB8z7"));
    }

    @Test
    public void disagreeToAllRefusesEveryPurposeAndHidesTheSheet() {
        sheet().requireView().findViewById(R.id.button_disagree).performClick();
        idle();

        assertHiddenAndSent();
        assertPurposes(false, PURPOSES);
        // After refusing all, this vendor is disabled.
        assertFalse(ConsentManager.isVendorEnabled("c:appsflyer-YrPdGF63"));
    }

    @Test
    public void saveKeepsTheChoiceOnTheDeviceForTheNextStart() throws Exception {
        // Agreeing to all, then refusing the advertising category, leaves a mixed choice that only
        // the save button can keep.
        tap("Agree or refuse all the purposes", R.id.purpose_bulk_switch);
        tap("Advertising and measurement", R.id.purpose_item_switch);
        SaveView save = sheet().requireView().findViewById(R.id.save_view);
        assertTrue(save.getSaveButton().isEnabled());
        save.getSaveButton().performClick();
        idle();

        assertHiddenAndSent();
        assertPurposes(true, "geolocation_data", "cookies");
        assertPurposes(false, "select_personalized_ads", "measure_content_performance");
        // One vendor enabled and another disabled shows vendors following the mixed purposes.
        assertTrue(ConsentManager.isVendorEnabled("c:radarbot-Lc8dPq2w"));
        assertFalse(ConsentManager.isVendorEnabled("c:facebooks-Km9eB8z7"));

        // A new consent start reads the stored choice: consent need not be collected again and the
        // purposes keep their saved values.
        startConsent(app);
        assertFalse(Didomi.getInstance().shouldConsentBeCollected());
        assertPurposes(true, "geolocation_data");
        assertPurposes(false, "select_personalized_ads");
    }

    @Test
    public void additionalDataProcessingLinkOpensItsDetail() {
        TextView sentence = (TextView) row(purposes(), "Our partners also do");
        Spanned text = (Spanned) sentence.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The sentence carries two links; only the one whose text starts with "Ensure" is clicked.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().startsWith("Ensure")) {
                // onClick is called directly, as a tap on that span would.
                link.onClick(sentence);
            }
        }
        idle();

        DialogFragment detail = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.ADDITIONAL_DATA_PROCESSING_DETAIL");
        View view = detail.requireView();
        // The detail dialog shows the chosen processing's name and description.
        assertEquals("Ensure security and fix errors", ((TextView) view.findViewById(R.id.data_processing_title)).getText().toString());
        assertEquals("Your data can be used to detect fraud and to fix errors.", ((TextView) view.findViewById(R.id.data_processing_description)).getText().toString());
    }
}
