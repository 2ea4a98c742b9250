/*
 * Builds and shows a TV vendor consent list. setVendors flattens the model's title, description,
 * translated labels and the given vendors into ListItem rows, and getItemViewType maps each row
 * class to a view type. onCreateViewHolder and onBindViewHolder then turn rows into holders bound
 * to the model. Row switches and keys report to vendorToggleListener and the model, and
 * updateVendorItem and setBulkActionChecked refresh single rows afterwards. The model's
 * focusedPosition is shared: the focus callback writes it, and binding requests focus on that row
 * when restoreFocus is set.
 */
package app.consent.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.consent.ui.items.BulkAction;
import app.consent.ui.items.ListItem;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.switchlibrary.RMSwitch;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Adapter for the vendor consent list. Its view types are negative constants that getItemViewType() and
 * onCreateViewHolder() must keep in step.
 */
public final class TvVendorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final TvVendorsModel model;
    /**
     * May be null. Each bind passes its current value into the row's switch and key handlers, so
     * changing it affects only rows bound afterwards.
     */
    public SelectionHandler<Vendor> vendorToggleListener;
    /**
     * When true, binding the row at model.focusedPosition requests focus for it; nothing in this
     * class sets it.
     */
    public boolean restoreFocus;
    /**
     * Null until the adapter is attached to a RecyclerView.
     */
    public RecyclerView recyclerView;
    /**
     * Flat row list that positions and view types index into; setVendors clears and refills it in
     * place.
     */
    public List<ListItem> items;
    /**
     * Shared by every vendor row and the bulk-action row; it records the focused position in the
     * model and posts a ScrollRunnable.
     */
    public final ItemClickCallback focusListener;

    public TvVendorsAdapter(TvVendorsModel model) {
        super();
        Intrinsics.checkNotNullParameter(model, "model");
        this.model = model;
        this.items = new ArrayList<>();
        this.focusListener = new ItemClickCallback() {
            @Override
            public void onPositionClick(View view, int position) {
                Intrinsics.checkNotNullParameter(view, "view");
                // The position is written to the model at once, while the posted task runs about
                // 100 ms later on the main thread.
                new Handler(Looper.getMainLooper()).postDelayed(new ScrollRunnable(TvVendorsAdapter.this, position), 100);
                model.focusedPosition = position;
            }
        };
        // Rows exist before any adapter callback. setHasStableIds works here because no observer
        // is registered yet; RecyclerView throws if it is called after one is.
        setVendors(model.getVendorsList());
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        ListItem selection = items.get(position);
        // The stable ID is the hash of the row's getId() widened to long, so rows with equal ids
        // get equal stable IDs.
        return (long)selection.getId().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        ListItem selection = items.get(position);
        // The first matching instanceof wins. An unlisted item class gives 0, which onCreateViewHolder()
        // rejects by throwing.
        return selection instanceof ListItem.VendorItem ? -6 :
                selection instanceof ListItem.BulkActionItem ? -2 :
                        selection instanceof ListItem.DescriptionItem ? -5 :
                                selection instanceof ListItem.TitleItem ? -3 :
                                        selection instanceof ListItem.SectionItem ? -4 :
                                                selection instanceof ListItem.FooterItem? -12 :
                                                        selection instanceof ListItem.HeaderItem ? -13 :
                                                                0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        Intrinsics.checkNotNullParameter(holder, "holder");
        {
            // Dispatch is by holder class. Each branch casts the row to the item class that
            // onCreateViewHolder pairs with that holder, e.g. RootFocusViewHolder with
            // BulkActionItem (-2). Footer and header holders match no branch and get nothing
            // bound.
            if (holder instanceof RootFocusViewHolder)
            {
                ListItem.BulkActionItem selection = (ListItem.BulkActionItem) items.get(position);
                RootFocusViewHolder vh = (RootFocusViewHolder) holder;
                BulkAction bulkItem = selection.bulkAction;
                TvVendorsModel model = this.model;
                SelectionHandler<Vendor> listener = vendorToggleListener;

                Intrinsics.checkNotNullParameter(bulkItem, "bulkItem");
                Intrinsics.checkNotNullParameter(model, "model");
                vh.getTitleView().setText(bulkItem.text);
                vh.getSwitchViewConsent().setChecked(bulkItem.checked);
                // The status label follows the switch after setChecked: enabled text when checked,
                // disabled text otherwise.
                vh.getStatusTextView().setText(vh.getSwitchViewConsent().isChecked() ? model.getEnabledText() : model.getDisabledText());
                // Clears observers left from this holder's earlier binds, so only the observer for
                // this bulk action remains.
                vh.getSwitchViewConsent().removeAllSwitchObservers();
                vh.getSwitchViewConsent().addSwitchObserver(new BulkSwitchListener(listener, bulkItem));

                vh.rootView.setOnKeyListener(new BackKeyListener(listener));

                RMSwitch rms = vh.getSwitchViewConsent();
                Intrinsics.checkNotNullParameter(rms, "switch");
                // Both thumb colours are the same neutral; only the track colour tells checked
                // from unchecked.
                rms.setSwitchToggleCheckedColor(ContextCompat.getColor(rms.getContext(), R.color.didomi_tv_neutrals));
                rms.setSwitchToggleNotCheckedColor(ContextCompat.getColor(rms.getContext(), R.color.didomi_tv_neutrals));
                rms.setSwitchBkgNotCheckedColor(ContextCompat.getColor(rms.getContext(), R.color.didomi_tv_background_c));
                rms.setSwitchBkgCheckedColor(ContextCompat.getColor(rms.getContext(), R.color.didomi_tv_primary_brand));

                // Focus returns to this row only when restoreFocus is set and it is the stored
                // focused position.
                boolean restore = position == this.model.focusedPosition && this.restoreFocus;
                if(restore) {
                    vh.rootView.requestFocus();
                }
            }
            else if (holder instanceof FocusableViewHolder)
            {
                ListItem.VendorItem selection = (ListItem.VendorItem) items.get(position);

                Vendor vendor = selection.vendor;
                TvVendorsModel model = this.model;
                Intrinsics.checkNotNullParameter(vendor, "vendor");
                // On when consent is satisfied (enabled or no consent purposes) and legitimate
                // interest is satisfied (not disabled or no such purposes). Example: a vendor with
                // only legitimate-interest purposes is on unless it is in disabledLegIntVendors.
                boolean check = (model.userChoicesInfoProvider.enabledConsentVendors.contains(vendor) || !model.hasConsentPurposes(vendor)) && (!model.userChoicesInfoProvider.disabledLegIntVendors.contains(vendor) || !model.hasLegIntPurposes(vendor));

                FocusableViewHolder vh = (FocusableViewHolder) holder;
                SelectionHandler<Vendor> listener = vendorToggleListener;

                Intrinsics.checkNotNullParameter(vendor, "vendor");
                Intrinsics.checkNotNullParameter(model, "model");
                vh.getTitleView().setText(vendor.getName());
                vh.getSwitchView().removeAllSwitchObservers();
                // Vendors without any purpose get no observer, because observers were just
                // removed; their switch stays laid out but hidden, and the status text takes no
                // space.
                if (model.hasAnyPurposes(vendor))
                {
                    vh.getStatusTextView().setVisibility( View.VISIBLE);
                    vh.getSwitchView().setVisibility(View.VISIBLE);
                    vh.getSwitchView().setChecked(check);
                    vh.getSwitchView().addSwitchObserver(new TvVendorSwitchListener(listener, vendor, model));
                }
                else
                {
                    vh.getSwitchView().setVisibility(View.INVISIBLE);
                    vh.getStatusTextView().setVisibility(View.GONE);
                }
                // The text is set from the switch state in both branches, even when the status
                // view is gone.
                vh.getStatusTextView().setText(vh.getSwitchView().isChecked()
                        ? LanguagesHelper.getTranslation(model.languagesHelper, "consent_on", null, null, 6, null)
                        : LanguagesHelper.getTranslation(model.languagesHelper, "consent_off", null, null, 6, null));
                // Each bind installs a new key listener tied to this row's vendor and the listener
                // captured now.
                vh.rootView.setOnKeyListener(new VendorKeyListener(model, listener, vendor));

                boolean restore = position == this.model.focusedPosition && this.restoreFocus;
                if(restore) {
                    vh.rootView.requestFocus();
                }
            }
            else if (holder instanceof PurposesMessageHolder)
            {
                ListItem.DescriptionItem selection = (ListItem.DescriptionItem) items.get(position);
                PurposesMessageHolder vh = (PurposesMessageHolder) holder;

                Intrinsics.checkNotNullParameter(selection.text, "text");
                // messageView is lazy, so the first bind performs the view lookup.
                Object value = vh.messageView.getValue();
                Intrinsics.checkNotNullExpressionValue(value, "<get-textView>(...)");
                ((TextView) value).setText(selection.text);
            }
            else if (holder instanceof PurposeTitleViewHolder)
            {
                ListItem.TitleItem selection = (ListItem.TitleItem) items.get(position);
                PurposeTitleViewHolder vh = (PurposeTitleViewHolder) holder;
                Intrinsics.checkNotNullParameter(selection.text, "text");
                vh.titleView.setText(selection.text);
            }
            else if (holder instanceof PurposeSectionHolder)
            {
                ListItem.SectionItem selection = (ListItem.SectionItem) items.get(position);
                PurposeSectionHolder vh = (PurposeSectionHolder) holder;
                vh.setTitle(selection.text);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        Intrinsics.checkNotNullParameter(parent, "parent");

        RecyclerView.ViewHolder holder = null;

        // viewType is the value getItemViewType() returns, not an adapter position.
        if (viewType == -6)
        {
            // Vendor rows and the bulk-action row are the only holders that receive the focus
            // callback.
            ItemClickCallback listener = this.focusListener;
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(listener, "focusListener");
            View view =
                            LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.holder_tv_switchable_element, parent,false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            holder = new FocusableViewHolder(view, listener);

        }
        else if (viewType == -2)
        {
            ItemClickCallback listener = this.focusListener;
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(listener, "focusListener");
            View view =
                            LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.holder_tv_bulk_action, parent,false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            holder = new RootFocusViewHolder(view, listener);
        }
        else if (viewType == -5)
        {
            // The remaining types are built by each holder's own factory, with no callback.
            holder = PurposesMessageHolder.create(parent);
        }
        else if (viewType == -3)
        {
            holder = PurposeTitleViewHolder.create(parent);
        }
        else if (viewType == -4)
        {
            holder = PurposeSectionHolder.create(parent);
        }
        else if (viewType == -12)
        {
            holder = BigSpaceHolder.create(parent);
        }
        else if (viewType == -13)
        {
            holder = SpaceFillerViewHolder.create(parent);
        }
        else
        {
            // Any other type throws, including 0 from getItemViewType().
            throw new ClassCastException("Unknown viewType " + viewType);
        }
        return holder;
    }

    /**
     * Finds the first vendor row whose vendorId equals vendor.getId() and rebinds it. The vendor
     * is passed as a payload, but the two-argument onBindViewHolder ignores payloads and redoes
     * the whole row. With no matching row, NoSuchElementException is thrown.
     */
    public final void updateVendorItem(Vendor vendor) {
        List<ListItem.VendorItem> vendorItems = new ArrayList<>();
        for (ListItem element : this.items) {
            if (element instanceof ListItem.VendorItem) {
                vendorItems.add((ListItem.VendorItem) element);
            }
        }
        for (ListItem.VendorItem item : vendorItems) {
            if (Intrinsics.areEqual(item.vendorId, vendor.getId())) {
                int index = this.items.indexOf(item);
                if (index >= 0) {
                    notifyItemChanged(index, vendor);
                }
                return;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /**
     * Row order: header, title, description if non-blank, section label, bulk action, partners
     * label, one row per vendor, footer. Example: with 3 vendors and a description there are 10
     * rows and the bulk action is at index 4; without a description, 9 rows and index 3. Nothing
     * here notifies observers, so callers after construction must.
     */
    public final void setVendors(List<? extends Vendor> vendors) {
        this.items.clear();
        this.items.add(new ListItem.HeaderItem(null, 1));
        this.items.add(new ListItem.TitleItem(this.model.getTitle()));
        Spanned description = this.model.getDescriptionHtml();
        String descriptionText = description == null ? null : description.toString();
        // A null description becomes empty, which strips to blank, so no description row is added.
        if (descriptionText == null) {
            descriptionText = "";
        }
        // toString has already dropped the Spanned styling; this removes anchor tags left in the
        // text.
        String strippedDescription = HtmlUtils.stripHtmlTags(descriptionText);
        if (!StringsKt.isBlank(strippedDescription)) {
            this.items.add(new ListItem.DescriptionItem(strippedDescription));
        }
        String title = LanguagesHelper.getTranslation(this.model.languagesHelper, "bulk_action_section_title", StorageType.UPPER_CASE, null, 4, null);
        this.items.add(new ListItem.SectionItem(title));
        boolean checked = this.model.isBulkActionChecked();
        String onLabel = LanguagesHelper.getCustomTranslation(this.model.languagesHelper, this.model.configurationRepository.getAppConfiguration().getPreferences().getContent().getBulkActionOnVendorsTexts(), "bulk_action_on_vendors", null, 4, null);
        String offLabel = this.model.getDisabledText();
        BulkAction bulkAction = new BulkAction(checked, onLabel, offLabel);
        ListItem.BulkActionItem selection = new ListItem.BulkActionItem(bulkAction);
        this.items.add(selection);
        String tit = LanguagesHelper.getTranslation(this.model.languagesHelper, "our_partners_title", StorageType.UPPER_CASE, null, 4, null);
        this.items.add(new ListItem.SectionItem(tit));
        // The initial capacity is the vendor count when vendors is a Collection, otherwise 10.
        List<ListItem.VendorItem> vendorItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(vendors, 10));
        for (Vendor vendor : vendors) {
            vendorItems.add(new ListItem.VendorItem(vendor));
        }
        this.items.addAll(vendorItems);
        this.items.add(new ListItem.FooterItem(null, 1));
        // 0 counts as unset, because row 0 is always the header; the first focus then goes to the
        // bulk-action row.
        if (this.model.focusedPosition == 0) {
            int index = this.items.indexOf(selection);
            if (index >= 0) {
                this.model.focusedPosition = index;
            }
        }
    }

    /**
     * Toggles the single bulk-action row in place and redraws it only when the value really
     * changes. first() throws if no bulk row exists, but setVendors always adds one.
     */
    public final void setBulkActionChecked(boolean checked) {
        List<ListItem.BulkActionItem> bulkItems = new ArrayList<>();
        for (ListItem element : this.items) {
            if (element instanceof ListItem.BulkActionItem) {
                bulkItems.add((ListItem.BulkActionItem) element);
            }
        }
        ListItem.BulkActionItem bulkActionItem = CollectionsKt.first(bulkItems);
        BulkAction bulkAction = bulkActionItem.bulkAction;
        if (bulkAction.checked != checked) {
            bulkAction.checked = checked;
            int index = this.items.indexOf(bulkActionItem);
            if (index >= 0) {
                notifyItemChanged(index);
            }
        }
    }
}
