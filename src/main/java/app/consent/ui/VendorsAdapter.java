/*
 * RecyclerView adapter for the vendor list of a VendorConsentModel. Position 0 is a header row,
 * position 1 is a bulk-action row when the model has any vendor with purposes, and one row per
 * required vendor follows. The row type decides the holder class, and bindHolder fills each holder
 * by its type. Titles of vendors flagged by isIABVendor use two bitmaps built lazily from the
 * context, and insertVendor refreshes one vendor row through a payload so only its switch is
 * rebound.
 */
package app.consent.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import h.a.a.vendors.VendorConsentModel;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.Vendor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Objects;

public final class VendorsAdapter extends RecyclerView.Adapter {
    public final VendorConsentModel model;
    public final VendorsListener listener;
    /**
     * headerCount is computed once and cached, while getItemViewType and getItemId call
     * hasAnyVendorWithPurposes each time; rows line up only while that answer stays the same.
     */
    public final Lazy headerCount;
    public final Lazy iabTagBitmap;
    public final Lazy iabTagMargin;

    /**
     * Builds a blank ARGB bitmap that is didomi_iab_tag_spacing pixels wide and one pixel high,
     * used as an image span for a fixed gap between a vendor name and its tag.
     */
    public static final class IabTagMarginProvider extends Lambda<Bitmap> implements Function0<Bitmap> {
        public final Context context;
        public final VendorsAdapter adapter;

        public IabTagMarginProvider(VendorsAdapter vendorsAdapter, Context context) {
            super(0);
            this.adapter = vendorsAdapter;
            this.context = context;
        }

        @Override
        public Bitmap invoke() {
            Objects.requireNonNull(this.adapter);
            return Bitmap.createBitmap(this.context.getResources().getDimensionPixelOffset(R.dimen.didomi_iab_tag_spacing), 1, Bitmap.Config.ARGB_8888);
        }
    }

    public static final class IabTagBitmapProvider extends Lambda<Bitmap> implements Function0<Bitmap> {
        public final Context context;
        public final VendorsAdapter adapter;

        public IabTagBitmapProvider(VendorsAdapter vendorsAdapter, Context context) {
            super(0);
            this.adapter = vendorsAdapter;
            this.context = context;
        }

        /**
         * Inflates view_iab_tag into a throwaway FrameLayout, measures it and lays it out, then
         * draws it into a bitmap of the measured size so the tag can sit inside a TextView's text
         * as an ImageSpan.
         */
        @Override
        public Bitmap invoke() {
            VendorsAdapter vendorsAdapter = this.adapter;
            Context context = this.context;
            Objects.requireNonNull(vendorsAdapter);
            FrameLayout frameLayout = new FrameLayout(context);
            LayoutInflater.from(context).inflate(R.layout.view_iab_tag, (ViewGroup) frameLayout, true);
            frameLayout.measure(-2, -2);
            frameLayout.layout(frameLayout.getLeft(), frameLayout.getTop(), frameLayout.getRight(), frameLayout.getBottom());
            Bitmap createBitmap = Bitmap.createBitmap(frameLayout.getMeasuredWidth(), frameLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            frameLayout.draw(new Canvas(createBitmap));
            Intrinsics.checkNotNullExpressionValue(createBitmap, "bitmap");
            return createBitmap;
        }
    }

    public static final class HeaderCountProvider extends Lambda<Integer> implements Function0<Integer> {
        public final VendorsAdapter adapter;

        public HeaderCountProvider(VendorsAdapter vendorsAdapter) {
            super(0);
            this.adapter = vendorsAdapter;
        }

        @Override
        public Integer invoke() {
            // Two header rows when the bulk row exists, otherwise one.
            return Integer.valueOf(this.adapter.model.hasAnyVendorWithPurposes() ? 2 : 1);
        }
    }

    public VendorsAdapter(Context context, VendorConsentModel vendorConsentModel, VendorsListener vendorsListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(vendorConsentModel, "model");
        Intrinsics.checkNotNullParameter(vendorsListener, "listener");
        this.model = vendorConsentModel;
        this.listener = vendorsListener;
        // The providers capture the context, and no bitmap is built until the first vendor row
        // holder is created.
        this.iabTagBitmap = LazyKt.lazy(new IabTagBitmapProvider(this, context));
        this.iabTagMargin = LazyKt.lazy(new IabTagMarginProvider(this, context));
        this.headerCount = LazyKt.lazy(new HeaderCountProvider(this));
        setHasStableIds(true);
    }

    public final int getHeaderCount() {
        return ((Number) this.headerCount.getValue()).intValue();
    }

    @Override
    public int getItemCount() {
        // Example: with a bulk row and three required vendors, the count is 2 + 3 = 5.
        return getHeaderCount() + this.model.getRequiredVendors().size();
    }

    @Override
    public long getItemId(int position) {
        // The header always has id 1 and the bulk row uses the list's hash. A vendor row uses the
        // hash of its vendor, found like in bindHolder by subtracting the header rows.
        return position == 0 ? 1L : (position == 1 && this.model.hasAnyVendorWithPurposes()) ? this.model.getRequiredVendors().hashCode() : position - getHeaderCount() < this.model.getRequiredVendors().size() ? this.model.getRequiredVendors().get(position - getHeaderCount()).hashCode() : RecyclerView.NO_ID;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header, 2 the bulk row and 3 a vendor row, and onCreateViewHolder maps
        // these to holder classes. When no vendor has purposes, position 1 is type 3, the first
        // vendor.
        return position == 0 ? 1 : (position == 1 && this.model.hasAnyVendorWithPurposes()) ? 2 : 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ModelViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        // Partial update path: only a Vendor as the first payload on a vendor row skips the full
        // bind. The switch is then rebound only if the vendor has any purposes, and the switch and
        // row are enabled again. The title, click listener and arrow tint stay as they were.
        if (list.isEmpty() || !(list.get(0) instanceof Vendor) || !(holder instanceof VendorItemViewHolder)) {
            bindHolder((ModelViewHolder) holder, position);
            return;
        }
        VendorItemViewHolder vendorItemViewHolder = (VendorItemViewHolder) holder;
        VendorConsentModel vendorConsentModel = vendorItemViewHolder.model;
        Vendor vendor = (Vendor) list.get(0);
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        if (vendorConsentModel.hasAnyPurposes(vendor)) {
            vendorItemViewHolder.bindSwitch(vendorItemViewHolder.getSwitchView(), vendor);
        }
        vendorItemViewHolder.getSwitchView().setEnabled(true);
        vendorItemViewHolder.itemView.setEnabled(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        VendorItemViewHolder vendorItemViewHolder;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (viewType == 1) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_vendors_header, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n   \u2026rs_header, parent, false)");
            return new VendorsHeaderHolder(inflate, this.model, this.listener);
        } else if (viewType == 2) {
            View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_vendors_bulk_action, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate2, "from(parent.context)\n   \u2026lk_action, parent, false)");
            return new AllVendorsViewHolder(inflate2, this.model, this.listener);
        } else if (viewType == 3) {
            View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_vendors_item, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate3, "from(parent.context)\n   \u2026dors_item, parent, false)");
            vendorItemViewHolder = new VendorItemViewHolder(inflate3, this.model, this.listener, (Bitmap) this.iabTagBitmap.getValue(), (Bitmap) this.iabTagMargin.getValue());
        } else {
            // The Throwable itself is thrown; the throw keyword only marks that this branch does
            // not return.
            throw sneakyThrow(new Throwable("viewType '" + viewType + "' is unknown"));
        }
        return vendorItemViewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Only holders implementing ItemActionListener are reset on recycling; others are left as
        // last bound.
        if (holder instanceof ModelViewHolder.ItemActionListener) {
            ((ModelViewHolder.ItemActionListener) holder).reset();
        }
    }

    public void bindHolder(ModelViewHolder modelViewHolder, int position) {
        Intrinsics.checkNotNullParameter(modelViewHolder, "holder");
        if (modelViewHolder instanceof VendorsHeaderHolder) {
            VendorsHeaderHolder vendorsHeaderHolder = (VendorsHeaderHolder) modelViewHolder;
            Object value = vendorsHeaderHolder.titleText.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "<get-vendorsTitleView>(...)");
            VendorsHeaderHolder vendorsHeaderHolder2 = vendorsHeaderHolder;
            ((TextView) value).setText(LanguagesHelper.getText$default(vendorsHeaderHolder2.model.languagesHelper, "select_partners", null, null, null, 14, null));
            Object value2 = vendorsHeaderHolder.customText.getValue();
            Intrinsics.checkNotNullExpressionValue(value2, "<get-vendorsTextView>(...)");
            TextView textView = (TextView) value2;
            textView.setText(vendorsHeaderHolder2.model.getDescriptionHtml());
            Spanned descriptionHtml = vendorsHeaderHolder2.model.getDescriptionHtml();
            // Hidden with GONE (8) when the description is null or blank, otherwise VISIBLE (0).
            textView.setVisibility(descriptionHtml == null || StringsKt.isBlank(descriptionHtml) ? 8 : 0);
            Object value3 = vendorsHeaderHolder.userInfoButton.getValue();
            Intrinsics.checkNotNullExpressionValue(value3, "<get-userInfoButton>(...)");
            ((ImageButton) value3).setOnClickListener(new UserInfoClickListener(vendorsHeaderHolder));
        } else if (modelViewHolder instanceof AllVendorsViewHolder) {
            ((AllVendorsViewHolder) modelViewHolder).bindAllVendors();
        } else if (modelViewHolder instanceof VendorItemViewHolder) {
            VendorItemViewHolder vendorItemViewHolder = (VendorItemViewHolder) modelViewHolder;
            // The vendor index is the position minus the header rows. Example: with a bulk row,
            // position 4 maps to vendor 2.
            Vendor vendor = vendorItemViewHolder.model.getRequiredVendors().get(position - getHeaderCount());
            Object value4 = vendorItemViewHolder.titleView.getValue();
            Intrinsics.checkNotNullExpressionValue(value4, "<get-titleView>(...)");
            TextView titleView = (TextView) value4;
            VendorConsentModel vendorConsentModel = vendorItemViewHolder.model;
            Object value5 = vendorItemViewHolder.titleView.getValue();
            Intrinsics.checkNotNullExpressionValue(value5, "<get-titleView>(...)");
            Context context = ((TextView) value5).getContext();
            Intrinsics.checkNotNullExpressionValue(context, "titleView.context");
            Bitmap bitmap = vendorItemViewHolder.iabTagMargin;
            Bitmap bitmap2 = vendorItemViewHolder.iabTagBitmap;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(vendor, "vendor");
            Intrinsics.checkNotNullParameter(bitmap, "iabTagMargin");
            Intrinsics.checkNotNullParameter(bitmap2, "iabTagBitmap");
            String name = vendor.getName();
            CharSequence title = name;
            // Vendors flagged by isIABVendor get the tag only while the model's
            // iabDisclaimerEnabled is true. Example: the name Abcd becomes "Abcd " plus the tag
            // string. The margin bitmap replaces the space at index 4 and the tag bitmap covers
            // index 5 to the end, both with flag 33, SPAN_EXCLUSIVE_EXCLUSIVE.
            if (vendor.isIABVendor() && ((Boolean) vendorConsentModel.iabDisclaimerEnabled.getValue()).booleanValue()) {
                SpannableString spannableString = new SpannableString(name + " " + context.getResources().getString(R.string.didomi_iab_tag));
                spannableString.setSpan(new ImageSpan(context, bitmap), name.length(), name.length() + 1, 33);
                spannableString.setSpan(new ImageSpan(context, bitmap2), name.length() + 1, spannableString.length(), 33);
                title = spannableString;
            }
            Intrinsics.checkNotNullExpressionValue(title, "vendor.name\n        .let\u2026e\n            }\n        }");
            titleView.setText(title);
            // Vendors without any purposes get reset instead of a bound switch.
            if (vendorConsentModel.hasAnyPurposes(vendor)) {
                vendorItemViewHolder.bindSwitch(vendorItemViewHolder.getSwitchView(), vendor);
            } else {
                vendorItemViewHolder.reset();
            }
            vendorItemViewHolder.itemView.setOnClickListener(new VendorClickListener(vendorItemViewHolder, vendor));
            Object value6 = vendorItemViewHolder.indicatorView.getValue();
            Intrinsics.checkNotNullExpressionValue(value6, "<get-arrowView>(...)");
            ((ImageView) value6).setColorFilter(((Number) vendorItemViewHolder.model.arrowTint.getValue()).intValue());
            // Re-enabled on every full bind, so a row disabled elsewhere becomes usable again once
            // rebound.
            vendorItemViewHolder.getSwitchView().setEnabled(true);
            vendorItemViewHolder.itemView.setEnabled(true);
        }
    }

    public final void insertVendor(Vendor vendor) {
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        // The bulk row is refreshed only when it exists at position 1.
        if (this.model.hasAnyVendorWithPurposes()) {
            notifyItemChanged(1);
        }
        // The vendor itself is the payload, which routes the change to the partial path in
        // onBindViewHolder. If the vendor is not in the list, indexOf gives -1, so the
        // notification lands on the last header row, which then gets a full bind.
        notifyItemChanged(this.model.getRequiredVendors().indexOf(vendor) + getHeaderCount(), vendor);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface VendorsListener {
    }
}
