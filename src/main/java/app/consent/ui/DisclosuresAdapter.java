/*
 * RecyclerView adapter that lists the device storage disclosures of a DisclosuresModel, one row
 * per entry of model.disclosures.getDisclosures(). Each row shows the disclosure identifier, an
 * optional description from the model, and an arrow indicator tinted with the model's arrowTint.
 * Tapping a row triggers a SelectionClickListener built from the model, the row position and this
 * adapter. Stable ids come from each disclosure's hashCode.
 */
package app.consent.ui;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import app.consent.ui.vendors.DisclosuresModel;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.models.DeviceStorageDisclosure;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DisclosuresAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final DisclosuresModel model;
    public final DisclosureListener listener;

    public DisclosuresAdapter(DisclosuresModel disclosuresModel, DisclosureListener disclosureListener) {
        Intrinsics.checkNotNullParameter(disclosuresModel, "model");
        Intrinsics.checkNotNullParameter(disclosureListener, "listener");
        this.model = disclosuresModel;
        this.listener = disclosureListener;
        // With stable ids, getItemId must return a consistent id per item; here it is the
        // disclosure's hashCode, so disclosures with the same hashCode share an id.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        List<DeviceStorageDisclosure> disclosures = this.model.disclosures.getDisclosures();
        // A null list counts as empty, giving zero rows.
        if (disclosures == null) {
            return 0;
        }
        return disclosures.size();
    }

    @Override
    public long getItemId(int position) {
        DeviceStorageDisclosure disclosure = this.model.getDisclosure(position);
        // NO_ID for a position the model resolves to no disclosure.
        return disclosure == null ? RecyclerView.NO_ID : disclosure.hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        DisclosuresAdapter disclosuresAdapter = DisclosuresAdapter.this;
        DisclosureHolder disclosureHolder = (DisclosureHolder) holder;
        DisclosuresModel disclosuresModel = disclosuresAdapter.model;
        Intrinsics.checkNotNullParameter(disclosuresModel, "model");
        DeviceStorageDisclosure disclosure = disclosuresModel.getDisclosure(position);
        // A recycled holder may still carry the previous row's text and click listener, so the
        // null case clears the title, hides the description and removes the listener.
        if (disclosure == null) {
            disclosureHolder.title.setText(null);
            disclosureHolder.description.setVisibility(View.GONE);
            disclosureHolder.itemView.setOnClickListener(null);
        } else {
            disclosureHolder.title.setText(disclosure.getIdentifier());
            String description = disclosuresModel.getDescription(disclosure);
            // A null or empty description hides the view with GONE, so the row collapses instead
            // of leaving a blank space. Otherwise the text is set and the view is made visible
            // again, undoing a GONE left by earlier binding.
            if (description == null || description.length() == 0) {
                disclosureHolder.description.setVisibility(View.GONE);
            } else {
                disclosureHolder.description.setText(description);
                disclosureHolder.description.setVisibility(View.VISIBLE);
            }
            disclosureHolder.itemView.setOnClickListener(new SelectionClickListener(disclosuresModel, position, disclosuresAdapter));
        }
        // Runs on every bind, including the null case. A new arrow drawable is fetched and tinted
        // with arrowTint using SRC_IN, which keeps the drawable's shape and alpha but replaces its
        // colour. API 29 and above use BlendModeColorFilter and older versions use the PorterDuff
        // overload. If the drawable is missing, setImageDrawable(null) clears the indicator.
        int intValue = ((Number) disclosuresAdapter.model.arrowTint.getValue()).intValue();
        Context context = disclosureHolder.detailIndicator.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_small_arrow);
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= 29) {
                drawable.setColorFilter(new BlendModeColorFilter(intValue, BlendMode.SRC_IN));
            } else {
                drawable.setColorFilter(intValue, PorterDuff.Mode.SRC_IN);
            }
        }
        disclosureHolder.detailIndicator.setImageDrawable(drawable);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_device_storage_disclosure, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new DisclosureHolder(inflate);
    }

    public final class DisclosureHolder extends RecyclerView.ViewHolder {
        public final ImageView detailIndicator;
        public final TextView description;
        public final TextView title;

        /**
         * Each lookup is checked for null, so a layout without one of the three ids fails with an
         * exception when the holder is created, not later during binding.
         */
        public DisclosureHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.disclosure_item_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.disclosure_item_title)");
            this.title = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.disclosure_item_description);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.…closure_item_description)");
            this.description = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.disclosure_item_detail_indicator);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.…re_item_detail_indicator)");
            this.detailIndicator = (ImageView) findViewById3;
        }
    }

    public interface DisclosureListener {
        void onDisclosureClick();
    }
}
