/*
 * Shows a consent screen as a RecyclerView list built from a caller-supplied list of display
 * items, using one of six row layouts per item. getItemViewType turns each item's type into a view
 * type, and onCreateViewHolder inflates the matching layout. onBindViewHolder checks the holder's
 * class and casts the item at that position to the matching item class, so item classes and their
 * types must stay in step. The update methods change items or the list in place and notify with
 * the item as payload, and the three-argument onBindViewHolder uses that payload to rebind purpose
 * rows without a full bind.
 */
package app.consent.ui;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import androidx.core.view.ViewCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

public final class PurposeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Passed unchanged to the bulk, purpose item and footer holders when they are created. The
     * adapter itself calls none of these methods.
     */
    public interface Callback {
        /** Clicked on purpose / category / ... */
        void onPurposeClicked(DisplayItem.Type type, String dataId);
        /** Bulk switch state changed */
        void onBulkStateChanged(int state);
        /** Clicked on switch */
        void onPurposeStateChanged(DisplayItem.Type type, String dataId, int state);
        /** Clicked the footer button */
        void onFooterClick();
        /** Clicked additional data processing item */
        void onAdditionalDataProcessingClicked(ItemInfo item);
    }

    /**
     * Held by reference, not copied. setLegitimateItems changes the list itself, so the list must
     * be mutable. setBulkState, updateCategory and updatePurpose change the state fields of items
     * inside it.
     */
    public final List<DisplayItem> items;
    public final Callback callback;

    /**
     * Computed on the first bind of a purpose row and then kept. Later list changes do not
     * recompute it, so accessibility positions stay relative to the index found at that time.
     */
    public final Lazy<Integer> firstPurposeIndex = LazyKt.lazy(new FirstPurposeIndexLookup());

    public PurposeAdapter(List<DisplayItem> list, Callback callback) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.items = list;
        this.callback = callback;

        // Row ids come from each item's getId, so for RecyclerView to match rows across updates
        // the ids must be unique and stay the same for a given item.
        setHasStableIds(true);
    }

    /**
     * Counts the items that are PurposeDisplayItem instances, whatever their type field holds.
     */
    private final class PurposeCountLookup extends Lambda<Integer> implements Function0<Integer> {
        public PurposeCountLookup() {
            super(0);
        }
        public final Integer invoke() {
            List items = PurposeAdapter.this.items;
            int size = CollectionsKt.filterIsInstance(items, PurposeDisplayItem.class).size();
            return size;
        }
    }

    /**
     * Evaluated once, on first access, so it reflects the list only as it was at that moment.
     */
    public final Lazy<Integer> purposeCount = LazyKt.lazy(new PurposeCountLookup());

    /**
     * Scans the list from the start and returns the index of the first item whose type is Purpose.
     * For example, with a header, a bulk row, a category and then a purpose, it returns 3.
     */
    private final class FirstPurposeIndexLookup extends Lambda<Integer> implements Function0<Integer> {
        public FirstPurposeIndexLookup() {
            super(0);
        }

        public final Integer invoke() {
            PurposeAdapter purposeAdapter = PurposeAdapter.this;
            Iterator iterator = purposeAdapter.items.iterator();
            int position = 0;
            while (true) {
                if (iterator.hasNext()) {
                    if (((DisplayItem) iterator.next()).getType() == DisplayItem.Type.Purpose) {
                        break;
                    }
                    else {
                        position++;
                    }
                }
                else {
                    // Reaching the end without a Purpose item gives -1.
                    position = -1;
                    break;
                }

            }
            return Integer.valueOf(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal, not the constant, picks the view type, so reordering or inserting
        // DisplayItem.Type constants changes which layout each item gets. For example, ordinal 5
        // gives view type 0, the header layout in onCreateViewHolder.
        int ordinal = items.get(position).getType().ordinal();
        switch (ordinal) {
            case 0:
                return 4;
            case 1:
                return 2;
            case 2:
            // Ordinals 2 and 6 share view type 3, the purpose item layout, so items of both kinds
            // must be PurposeDisplayItem instances to pass the cast in onBindViewHolder.
            case 6:
                return 3;
            case 3:
                return 1;
            case 4:
                return 5;
            case 5:
                return 0;
            default:
                // An ordinal outside 0 to 6 fails here instead of returning a view type that
                // onCreateViewHolder does not know.
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        BaseViewHolder viewHolder = baseViewHolder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // The branch is chosen by the holder's class, and each branch casts items.get(position) to
        // the item class made for that view type. A mismatch throws ClassCastException.
        if (viewHolder instanceof PurposeHeaderViewHolder) {
            PurposeHeaderViewHolder titleViewHolder = (PurposeHeaderViewHolder) viewHolder;
            PurposeHeaderItem item = (PurposeHeaderItem) items.get(position);
            Object value = item;
            Intrinsics.checkNotNullParameter(value, "data");
            PurposeHeaderViewHolder holder = titleViewHolder;
            PurposeHeaderItem it = (PurposeHeaderItem) value;
            {
                TextView textView = (TextView) holder.titleView.getValue();
                // The label becomes styled text and gets LinkMovementMethod so links inside it can
                // be tapped; the links are drawn in the item's link color.
                textView.setText(ConsentTracker.toSpanned(it.label));
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setLinkTextColor(it.linkColor);
                View childView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(childView, "itemView");
                Intrinsics.checkNotNullParameter(childView, "<this>");
                // A new accessibility delegate is set on every bind, replacing the one an earlier
                // bind left on this recycled row.
                ViewCompat.setAccessibilityDelegate(childView, new HeaderAccessibilityDelegate());
            }
        }
        else if (viewHolder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
            PurposeCategoryHeader item = (PurposeCategoryHeader) items.get(position);
            Object value = item;
            Intrinsics.checkNotNullParameter(value, "data");
            CategoryViewHolder holder = categoryViewHolder;
            PurposeCategoryHeader it = (PurposeCategoryHeader) value;
            {
                Object nameView = holder.categoryName.getValue();
                Intrinsics.checkNotNullExpressionValue(nameView, "<get-titleLabel>(...)");
                ((TextView)nameView).setText(it.titleLabel);
                Object descriptionView = holder.categoryDescription.getValue();
                Intrinsics.checkNotNullExpressionValue(descriptionView, "<get-descriptionLabel>(...)");
                TextView textView = (TextView)descriptionView;
                // A blank description, empty or whitespace only, hides the view with GONE (8) so
                // it takes no space. Otherwise the text is set and the view made VISIBLE (0),
                // which is needed because an earlier bind of this recycled row may have hidden it.
                if (StringsKt.isBlank(it.descriptionLabel)) {
                    textView.setVisibility(8);
                } else {
                    textView.setText(it.descriptionLabel);
                    textView.setVisibility(0);
                }
                View childView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(childView, "itemView");
                Intrinsics.checkNotNullParameter(childView, "<this>");
                ViewCompat.setAccessibilityDelegate(childView, new HeaderAccessibilityDelegate());
            }
        }

        else if (viewHolder instanceof PurposeBulkViewHolder) {
            PurposeBulkViewHolder purposeBulkViewHolder = (PurposeBulkViewHolder) viewHolder;
            PurposeDisplayBulkAction item = (PurposeDisplayBulkAction) items.get(position);
            Object value = item;
            Intrinsics.checkNotNullParameter(value, "data");
            PurposeBulkViewHolder holder = purposeBulkViewHolder;
            PurposeDisplayBulkAction bulk = (PurposeDisplayBulkAction)value;
            {
                {
                    ((TextView)holder.bulkLabel.getValue()).setText(bulk.label);
                    // With no essential label the switch is shown. With one, the label is shown
                    // and the switch hidden, so the bulk row is either toggleable or fixed text.
                    if (bulk.essentialLabel == null || (StringsKt.isBlank(bulk.essentialLabel))) {
                        Object essentialLabelView = holder.essentialLabel.getValue();
                        Intrinsics.checkNotNullExpressionValue(essentialLabelView, "<get-essentialLabel>(...)");
                        ((TextView)essentialLabelView).setVisibility(8);
                        // Value 2 marks the row as not important for accessibility, which leaves
                        // the switch, described below, as the element that carries the
                        // announcement.
                        holder.itemView.setImportantForAccessibility(2);
                        Intrinsics.checkNotNullParameter(bulk, "data");
                        boolean noEssentialLabel = false;
                        if (bulk.essentialLabel == null || (StringsKt.isBlank(bulk.essentialLabel))) {
                            noEssentialLabel = true;
                        }
                        if (noEssentialLabel) {
                            Object bulkSwitchView = holder.bulkSwitch.getValue();
                            Intrinsics.checkNotNullExpressionValue(bulkSwitchView, "<get-switch>(...)");
                            RMTristateSwitch rMTristateSwitch = (RMTristateSwitch)bulkSwitchView;
                            // Observers are removed before the state is set, and a new one is
                            // added only afterwards. This way no listener from an earlier binding
                            // of this recycled row is attached while the stored state is applied.
                            rMTristateSwitch.removeAllSwitchObservers();
                            // Animation is turned off while the stored state is applied so that a
                            // rebind jumps straight to it. It is then set back to 150 ms for user
                            // taps.
                            rMTristateSwitch.setAnimationDuration(0);
                            rMTristateSwitch.setState(bulk.state);
                            rMTristateSwitch.setVisibility(0);
                            rMTristateSwitch.setAnimationDuration(150);
                            // The state is used as an index into
                            // accessibilityStateActionDescription, so every possible state value
                            // must have an entry in that list.
                            ConsentTracker.setAccessibility(rMTristateSwitch, bulk.label, ((String)bulk.accessibilityStateActionDescription.get(bulk.state)), 0, null, 12);
                            rMTristateSwitch.addSwitchObserver(new PurposeBulkSwitchListener(purposeBulkViewHolder));
                        }
                    }
                    else {
                        Object essentialLabelView = holder.essentialLabel.getValue();
                        Intrinsics.checkNotNullExpressionValue(essentialLabelView, "<get-essentialLabel>(...)");
                        ((TextView)essentialLabelView).setText(bulk.essentialLabel);
                        Object shownLabelView = holder.essentialLabel.getValue();
                        Intrinsics.checkNotNullExpressionValue(shownLabelView, "<get-essentialLabel>(...)");
                        ((TextView)shownLabelView).setVisibility(0);
                        Object bulkSwitchView = holder.bulkSwitch.getValue();
                        Intrinsics.checkNotNullExpressionValue(bulkSwitchView, "<get-switch>(...)");
                        ((RMTristateSwitch)bulkSwitchView).setVisibility(8);
                        // Value 1 makes the whole row important for accessibility, since no switch
                        // is shown to carry the description.
                        holder.itemView.setImportantForAccessibility(1);
                    }
                }
            }
        }
        else if (viewHolder instanceof PurposeItemViewHolder) {
            PurposeItemViewHolder purposeItemViewHolder = (PurposeItemViewHolder) viewHolder;

            PurposeDisplayItem item = (PurposeDisplayItem) items.get(position);
            int step = 0;
            // Reading the lazy value here fixes it when the first purpose row is bound. If the
            // list holds no Purpose item, the value is -1.
            Object firstIndexValue = this.firstPurposeIndex.getValue();
            int firstIndex = ((Number)firstIndexValue).intValue();

            Intrinsics.checkNotNullParameter(item, "data");
            View iconView = (View) purposeItemViewHolder.iconView.getValue();
            Intrinsics.checkNotNullExpressionValue(iconView, "<get-iconView>(...)");
            ImageView iconView2 = (ImageView)iconView;
            int iconId = item.iconId;
            // Icon rule: -1 hides the icon with GONE (8). 0 uses INVISIBLE (4), so the row keeps
            // the icon's space. Any other value is a drawable resource shown with VISIBLE, because
            // step keeps its starting 0.
            if (iconId == -1) {
                step = 8;
            }
            else if (iconId == 0) {
                step = 4;
            }
            else {
                View iconView3 = (View) purposeItemViewHolder.iconView.getValue();
                Intrinsics.checkNotNullExpressionValue(iconView3, "<get-iconView>(...)");
                ((ImageView)iconView3).setImageResource(item.iconId);
            }
            iconView2.setVisibility(step);
            View titleView = (View) purposeItemViewHolder.titleView.getValue();
            Intrinsics.checkNotNullExpressionValue(titleView, "<get-titleView>(...)");
            ((TextView)titleView).setText(item.label);

            View arrowView = (View) purposeItemViewHolder.arrowView.getValue();
            Intrinsics.checkNotNullExpressionValue(arrowView, "<get-detailArrow>(...)");
            ((ImageView)arrowView).setColorFilter(item.themeColor);

            if (item.isEssential) {
                View itemView = (View) purposeItemViewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                // The accessibility position counts from the first purpose row: a row at position
                // 5 with the first purpose at 3 gets 2.
                ConsentTracker.setAccessibility(itemView, item.labelEssential, item.accessibilityActionDescription, 0, (position - firstIndex), 4);
                ((TextView)purposeItemViewHolder.getEssentialTextView()).setText(item.labelEssential);
                purposeItemViewHolder.getEssentialTextView().setVisibility(0);
                RMTristateSwitch rMTristateSwitch = purposeItemViewHolder.getSwitchView();
                rMTristateSwitch.setVisibility(8);
                // Essential rows show fixed text in place of the switch, and the hidden switch's
                // observers are removed so nothing from an earlier binding stays attached.
                rMTristateSwitch.removeAllSwitchObservers();
            }
            else {
                View itemView = (View) purposeItemViewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                ConsentTracker.setAccessibility(itemView, item.label, item.accessibilityActionDescription, 0, (position - firstIndex), 4);
                purposeItemViewHolder.getEssentialTextView().setVisibility(8);
                // For non-essential rows this method only sets visibilities; it sets no switch
                // state and adds no observer itself.
                purposeItemViewHolder.getSwitchView().setVisibility(0);
            }
            // A new click listener holding this holder and item replaces the earlier one on the
            // recycled row. bind(item) runs last, and it is the same call the payload path uses.
            View.OnClickListener onClickListener = new ActionClickListener(purposeItemViewHolder, item);
            purposeItemViewHolder.itemView.setOnClickListener(onClickListener);
            purposeItemViewHolder.bind(item);
        }
        else if (viewHolder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
            AdditionalDataProcessingItem item = (AdditionalDataProcessingItem) items.get(position);
            Object value = item;
            Intrinsics.checkNotNullParameter(value, "data");
            TitleViewHolder holder = titleViewHolder;
            AdditionalDataProcessingItem it = (AdditionalDataProcessingItem) value;
            {
                TextView textView = (TextView) holder.titleView.getValue();
                textView.setText(it.label);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // Links take the text's current color, so they look like the rest of the label
                // while LinkMovementMethod keeps them tappable.
                textView.setLinkTextColor(textView.getCurrentTextColor());
                View childView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(childView, "itemView");
                // The label is a character sequence here and is turned into a plain string for the
                // accessibility text.
                ConsentTracker.setAccessibility(childView, it.label.toString(), null, 0, null, 14);
            }
        }
        else if (viewHolder instanceof ButtonViewHolder) {
            ButtonViewHolder purposeFooterViewHolder = (ButtonViewHolder) viewHolder;
            PurposeFooterItem item = (PurposeFooterItem) items.get(position);
            Object value = item;
            Intrinsics.checkNotNullParameter(value, "data");
            ButtonViewHolder holder = purposeFooterViewHolder;
            PurposeFooterItem purposeFooterItem2 = (PurposeFooterItem)value;
            {
                Button button = (Button) holder.button.getValue();
                button.setText(purposeFooterItem2.label);
                // The listener is built from the holder. The button's accessibility text uses its
                // own label for both the description and the action.
                View.OnClickListener listener = new FooterClickListener(purposeFooterViewHolder);
                button.setOnClickListener(listener);

                Button innerButton = (Button) purposeFooterViewHolder.button.getValue();
                ConsentTracker.setAccessibility(innerButton, purposeFooterItem2.label, purposeFooterItem2.label, 0, null, 12);
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position, List payloads) {
        BaseViewHolder viewHolder = baseViewHolder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Empty payloads mean a full bind. A purpose item row with payloads is rebound from the
        // first payload only, which the update methods supply as the changed PurposeDisplayItem
        // itself. Every other holder gets a full bind even when payloads are present.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        } else if (viewHolder instanceof PurposeItemViewHolder) {
            ((PurposeItemViewHolder)viewHolder).bind((PurposeDisplayItem) CollectionsKt.first(payloads));
        } else {
            onBindViewHolder(viewHolder, position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder viewHolder;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Each layout is inflated with the parent for its layout parameters but not attached,
        // because RecyclerView attaches the row itself.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // These numbers must match what getItemViewType returns: 0 header, 1 category header, 2
        // bulk action, 3 purpose item, 4 additional data processing, 5 footer.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.holder_purpose_header, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…se_header, parent, false)");
            viewHolder = new PurposeHeaderViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.holder_purpose_category_header, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…ry_header, parent, false)");
            viewHolder = new CategoryViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.holder_purpose_bulk_action, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…lk_action, parent, false)");
            Callback callback2 = this.callback;
            viewHolder = new PurposeBulkViewHolder(view, callback2);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.holder_purpose_item, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…pose_item, parent, false)");
            viewHolder = new PurposeItemViewHolder(view, this.callback);
        } else if (viewType == 4) {
            View view = inflater.inflate(R.layout.holder_purpose_additional_data_processing, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…rocessing, parent, false)");
            viewHolder = new TitleViewHolder(view);
        } else if (viewType == 5) {
            View view = inflater.inflate(R.layout.holder_purpose_footer, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…se_footer, parent, false)");
            viewHolder = new ButtonViewHolder(view, this.callback);
        } else {
            // An unknown view type throws, with the Throwable passed through sneakyThrow
            // unchecked.
            throw sneakyThrow(new Throwable("Unknown viewType (" + viewType + ')'));
        }
        return viewHolder;
    }

    public final void setBulkState(int state) {
        // Takes the first PurposeDisplayBulkAction in the list. With none, nothing changes and no
        // notification is sent.
        PurposeDisplayBulkAction firstOrNull = CollectionsKt.firstOrNull(CollectionsKt.filterIsInstance(items, PurposeDisplayBulkAction.class));
        if (firstOrNull != null) {
            int indexOf = items.indexOf(firstOrNull);
            firstOrNull.state = state;
            // The state is written into the item itself, which is also passed as payload. For a
            // bulk row, the payload bind turns that into a full rebind.
            notifyItemChanged(indexOf, firstOrNull);
        }
    }

    public final void updateCategory(String purposeId, int newState, int bulkState) {
        Intrinsics.checkNotNullParameter(purposeId, "purposeId");
        // Finds the first PurposeDisplayItem whose type is Category and whose dataId equals
        // purposeId.
        Iterator it = CollectionsKt.filterIsInstance(items, PurposeDisplayItem.class).iterator();
        Object match;
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            PurposeDisplayItem purposeDisplayItem = (PurposeDisplayItem) match;
            if (purposeDisplayItem.type == DisplayItem.Type.Category && Intrinsics.areEqual(purposeDisplayItem.dataId, purposeId)) {
                break;
            }
        }
        PurposeDisplayItem purposeDisplayItem2 = (PurposeDisplayItem) match;
        // A missing id updates no row, but the bulk state below is still set.
        if (purposeDisplayItem2 != null) {
            int indexOf = items.indexOf(purposeDisplayItem2);
            purposeDisplayItem2.state = newState;
            // The item is changed in place and passed as payload to the three-argument
            // onBindViewHolder.
            notifyItemChanged(indexOf, purposeDisplayItem2);
        }
        setBulkState(bulkState);
    }

    public final void setLegitimateItems(List<? extends DisplayItem> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        List<DisplayItem> items = this.items;
        // The number of old rows is taken before removal, for the notifications below.
        int removed = CollectionsKt.filterIsInstance(items, PurposeDisplayItem2.class).size();
        items.removeAll(CollectionsKt.filterIsInstance(items, PurposeDisplayItem2.class));
        // New rows always go in at position 1, after the first item. The list must hold at least
        // one item after removal, or addAll throws IndexOutOfBoundsException. The range
        // notifications treat the old rows as having sat from position 1 onward: 3 removed and 5
        // added gives a removal of positions 1 to 3 and an insertion of positions 1 to 5.
        items.addAll(1, list);
        // A different number of rows is told as the old rows removed and the new ones inserted
        if (removed != list.size()) {
            notifyItemRangeRemoved(1, removed);
            notifyItemRangeInserted(1, list.size());
            return;
        }
        // Otherwise one change notification is sent per PurposeDisplayItem2 now in the list. The
        // cached firstPurposeIndex and purposeCount keep their earlier values.
        Iterator iterator = CollectionsKt.filterIsInstance(this.items, PurposeDisplayItem2.class).iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            PurposeDisplayItem2 purposeDisplayItem2 = (PurposeDisplayItem2)next;
            // indexOf finds each item's first occurrence by equals, and the item itself goes as
            // payload.
            notifyItemChanged(this.items.indexOf(purposeDisplayItem2), purposeDisplayItem2);
        }
    }

    public final void updatePurpose(String purposeId, int newState, int bulkState) {
        Intrinsics.checkNotNullParameter(purposeId, "purposeId");
        // Same search as updateCategory but for an item of type Purpose. The bulk state is set
        // whether or not a match is found.
        Iterator iterator = CollectionsKt.filterIsInstance(this.items, PurposeDisplayItem.class).iterator();

        Object match;
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
            PurposeDisplayItem purposeDisplayItem = (PurposeDisplayItem) match;
            if (purposeDisplayItem.type == DisplayItem.Type.Purpose && Intrinsics.areEqual(purposeDisplayItem.dataId, purposeId)) {
                break;
            }
        }

        PurposeDisplayItem localPurposeDisplayItem = (PurposeDisplayItem) match;
        if (localPurposeDisplayItem != null) {
            int indexOf = this.items.indexOf(localPurposeDisplayItem);
            localPurposeDisplayItem.state = newState;
            notifyItemChanged(indexOf, localPurposeDisplayItem);
        }
        setBulkState(bulkState);
    }

    /** Throws the given throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable leave without a throws clause. The declared
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
