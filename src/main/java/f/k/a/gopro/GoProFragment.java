/*
 * Base screen for the upgrade offer: subclasses supply layouts, while this class builds the
 * feature list from resource arrays and remote config, styles the view, and runs the purchase. A
 * buy click goes through buy(), whose outcome reaches showPurchaseSuccessDialog; that dialog
 * finishes the activity when dismissed. Each onResume also connects to billing with a
 * ProUpgradeCallback, whose purchase result goes to PurchaseSuccessListener.
 */
package f.k.a.gopro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import app.billing.purchase.BillingManager;
import app.billing.purchase.PurchaseRequest;
import app.radar.AppConfig;
import app.radar.AppFeatures;
import app.radar.AuthResultListener;
import app.radar.ProAwareFragment;
import app.radar.RemoteConfigManager;
import app.radar.style.ViewStyles;
import dialog.listeners.AlertDialog;

import com.bridemex.radarwarner_lite.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class GoProFragment extends ProAwareFragment {

    public static final int source = 0;

    /**
     * Shared by every subclass's buy button: logs the event, then starts the purchase.
     */
    public View.OnClickListener buyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppConfig.trackEvent("gopro", false);
            buy();
        }
    };

    /**
     * Requests the pro upgrade SKU as a non-consumable in-app product; the outcome goes through
     * AuthResultListener, tagged "go_pro_screen", to PurchaseSuccessDialogListener. Needs an
     * attached activity, as getString is called on it directly.
     */
    protected void buy() {
        final Activity activity = getActivity();
        PurchaseRequest.connectAndLaunch(activity, activity.getString(R.string.sku_pro_upgrade),
                PurchaseRequest.ConsumptionType.NonConsumable, PurchaseRequest.ProductType.INAPP,
                new AuthResultListener(activity, "go_pro_screen",
                        new PurchaseSuccessDialogListener(GoProFragment.this)));
    }

    /**
     * Any outcome other than SUCCESS shows nothing; if building or showing the dialog throws, it
     * is swallowed and the activity stays open.
     */
    public void showPurchaseSuccessDialog(BillingManager.Outcome outcome) {
        if (outcome == BillingManager.Outcome.SUCCESS) {
            try {
                AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(getActivity());
                builder.setTitle(R.string.congratulation);
                builder.setMessage(R.string.message_buy_full);
                builder.setButton(DialogInterface.BUTTON_POSITIVE, R.string.ok, null);
                builder.params.dismissListener = new DismissFinishListener(this);
                builder.show();
            } catch (Exception ex) {
                // The dialog could not be shown; nothing else to do
            }
        }
    }

    /**
     * Builds one item per entry of the names array, reading the same index from the id,
     * description, icon, key and image arrays; each must be at least as long as names, or the loop
     * throws ArrayIndexOutOfBoundsException. Without a context it returns an empty list.
     */
    public List<FeatureItem> loadFeatures(final int descriptionType, final boolean robotFlavorOnly) {
        Resources resources = getContext() != null ?
                getContext().getResources() : null;

        if (resources == null) {
            return Collections.emptyList();
        }
        final List<FeatureItem> items = new ArrayList<>();
        final String[] ids = resources.getStringArray(R.array.gopro_feature_ids);
        // descriptionType 1 uses gopro_feature_names; any other value uses gopro_feature_names2.
        final String[] names = resources.getStringArray(
                descriptionType == 1 ? R.array.gopro_feature_names : R.array.gopro_feature_names2);
        final String[] descriptions = resources.getStringArray(R.array.gopro_feature_descriptions);
        final int[] icons = f.f.i.a.Helpers.getResourceIds(
                getContext(), R.array.gopro_feature_icons);
        final String[] keys = resources.getStringArray(R.array.gopro_feature_keys);
        final int[] imageResources = f.f.i.a.Helpers.getResourceIds(
                getContext(), R.array.gopro_feature_images);

        for (int i = 0; i < names.length; i++) {
            final FeatureItem feature = new FeatureItem();
            feature.featureId = ids[i];
            feature.title = names[i];
            feature.description = descriptions[i];
            feature.iconRes = icons[i];
            feature.key = keys[i];
            feature.imageRes = imageResources[i];

            // Flags: bit 1 marks a pro-only feature, bit 2 a feature already enabled
            if (feature.key != null) {
                // A null key counts as pro-only, the key "free" leaves flags at 0, and any other
                // key sets bit 1 plus bit 2 when its feature flag reads true, e.g. an enabled key
                // gives flags 3.
                if (!feature.key.equals("free")) {
                    feature.flags |= 1;
                    if (AppFeatures.reader.readFlag(getContext(), feature.key)) {
                        feature.flags |= 2;
                    }
                }
            } else {
                feature.flags |= 1;
            }
            // With robotFlavorOnly, items without bit 1 are dropped; otherwise all are kept.
            if (!robotFlavorOnly || (feature.flags & 1) != 0) {
                items.add(feature);
            }
        }

        // Override feature order
        JSONArray jsonArray = RemoteConfigManager.GoProConfig.getConfig()
                .optJSONArray("gopro_features_order");
        String[] reorderArray = null;
        if (jsonArray != null) {
            reorderArray = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                reorderArray[i] = jsonArray.optString(i, null);
            }
        }
        if (reorderArray != null) {
            // Keyed by featureId; if two items share an id, the later one wins.
            final Map<String, FeatureItem> map = new HashMap<>(items.size());
            for (FeatureItem item : items) {
                map.put(item.featureId, item);
            }
            // The rebuilt list holds only ids named in gopro_features_order, in that order:
            // omitted ids drop out, unknown ids are skipped, and an id listed twice appears twice.
            // E.g. order ["b","a"] over items a, b, c yields b, a.
            items.clear();
            for (String featureId : reorderArray) {
                final FeatureItem item = map.get(featureId);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * A subclass returning false keeps its layout colors, and onViewCreated skips all styling.
     */
    public boolean hasCustomStyle() {
        return true;
    }

    public int getBackgroundColor() {
        return RemoteConfigManager.GoProConfig.getColor(
                "gopro_background_color");
    }

    public int getFrameListBackgroundColor() {
        return RemoteConfigManager.GoProConfig.getColor(
                "gopro_frame_list_background_color");
    }

    public int getButtonTextColor() {
        return RemoteConfigManager.GoProConfig.getColor(
                "gopro_button_text_color");
    }

    public int getButtonShadowColor() {
        return RemoteConfigManager.GoProConfig.getColor(
                "gopro_button_shadow_color");
    }

    public int getButtonBackColor() {
        return RemoteConfigManager.GoProConfig.getColor(
                "gopro_button_back_color");
    }

    /**
     * Views a subclass layout lacks, such as frame_list or the shadow, are skipped.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hasCustomStyle()) {
            view.setBackgroundColor(getBackgroundColor());
            final View frameList = view.findViewById(R.id.frame_list);
            if (frameList != null) {
                frameList.setBackgroundColor(getFrameListBackgroundColor());
            }
            final ImageView buttonShadow = (ImageView) view.findViewById(R.id.button_shadow);
            if (buttonShadow != null) {
                final int buttonShadowColor = getButtonShadowColor();
                // A shadow color of 0 hides the shadow instead of tinting it.
                if (buttonShadowColor != 0) {
                    ViewStyles.tintImage(buttonShadow, buttonShadowColor);
                } else {
                    buttonShadow.setVisibility(View.GONE);
                }
            }
            final AppCompatButton button = (AppCompatButton)view.findViewById(R.id.button_buy);
            if (button != null) {
                button.setTextColor(getButtonTextColor());
                ViewStyles.applyTint(button, getButtonBackColor(), 0);
            }
        }
    }

    /**
     * Runs on every resume, so returning to the screen connects to billing again and requests the
     * pro upgrade product.
     */
    @Override
    public void onResume() {
        super.onResume();

        final Activity activity = getActivity();
        PurchaseRequest.connectAndLaunch(activity, getString(R.string.sku_pro_upgrade),
                PurchaseRequest.ConsumptionType.NonConsumable, PurchaseRequest.ProductType.INAPP,
                new ProUpgradeCallback(GoProFragment.this));
    }
}
