/*
 * Binds the TV purposes list from a list of ListItem entries, mapping each item class to a
 * negative view type and a holder. Purpose rows and data processing rows share one switchable
 * layout, and the key listeners they get are built with the model. Holders receive the focus
 * callback, which writes the focused position into model.selectedIndex. While restoreFocus is set,
 * binding that position again requests focus on its row. refreshPurpose and setBulkState rebind
 * single rows after the model changes.
 */
package app.consent.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import app.consent.ui.items.BulkAction;
import app.consent.ui.items.ListItem;

import io.didomi.sdk.Purpose;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV purposes list: header, title, description, the bulk row, a switch row per purpose and a row per additional
 * data processing. The focused row's position is kept in the model so that the list can come back to it.
 */
public final class PurposesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read for labels and purpose states, and handed to the key and switch listeners created at
     * each bind.
     */
    public final ConsentPurposesModel model;
    /**
     * setItems copies the given list, so later changes to the caller's list do not reach the
     * adapter.
     */
    public List<ListItem> items = new ArrayList<>();
    /**
     * Both handlers are read at bind time, so a handler set after a row is bound reaches that row
     * only when it is bound again.
     */
    public SelectionHandler<Purpose> purposeListener;
    public SelectionHandler<ItemInfo> dataProcessingListener;
    public boolean restoreFocus;
    private final ItemClickCallback focusListener;

    public PurposesAdapter(ConsentPurposesModel model) {
        this.model = model;
        // Keeps only the position; the view passed in is ignored.
        this.focusListener = (view, position) -> model.selectedIndex = position;
        setHasStableIds(true);
    }

    public void setItems(List<ListItem> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The item's id is reduced to its hashCode, widened to long.
        return items.get(position).getId().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = items.get(position);
        // Codes -6 and -8 to -11 are never produced; any other item class gets -13.
        return item instanceof ListItem.PurposeItem ? -1
                : item instanceof ListItem.BulkActionItem ? -2
                : item instanceof ListItem.TitleItem ? -3
                : item instanceof ListItem.SectionItem ? -4
                : item instanceof ListItem.DescriptionItem ? -5
                : item instanceof ListItem.DataProcessingItem ? -7
                : item instanceof ListItem.FooterItem ? -12
                : -13;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Purpose rows and data processing rows share a layout, and binding sets what differs
            // between them: the switch's visibility and the status text.
            case -1:
            case -7:
                return new FocusableViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.holder_tv_switchable_element, parent, false), focusListener);
            case -2:
                return new RootFocusViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.holder_tv_bulk_action, parent, false), focusListener);
            case -3:
                return PurposeTitleViewHolder.create(parent);
            case -4:
                return PurposeSectionHolder.create(parent);
            case -5:
                return PurposesMessageHolder.create(parent);
            case -12:
                return BigSpaceHolder.create(parent);
            // Covers -13, and any other code, with a space filler.
            default:
                return SpaceFillerViewHolder.create(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        View focusView = null;
        if (item instanceof ListItem.PurposeItem) {
            Purpose purpose = ((ListItem.PurposeItem) item).purpose;
            FocusableViewHolder row = (FocusableViewHolder) holder;
            row.getTitleView().setText(purpose.getName());
            // Observers are cleared first, so setChecked below cannot reach a listener left from
            // an earlier binding of this recycled holder.
            row.getSwitchView().removeAllSwitchObservers();
            // A purpose with neither non-essential consent nor legitimate interest gets no switch.
            // INVISIBLE keeps the switch's space, and the status shows the essential label.
            boolean togglable = purpose.isConsentNotEssential() || purpose.isLegitimateInterest();
            row.getSwitchView().setVisibility(togglable ? View.VISIBLE : View.INVISIBLE);
            // Only state 2 counts as checked; states 0 and 1 both bind unchecked.
            row.getSwitchView().setChecked(model.getPurposeState(purpose) == 2);
            row.getStatusTextView().setText(!togglable ? model.getEssentialPurposeLabel()
                    : row.getSwitchView().isChecked() ? model.getConsentOnLabel() : model.getConsentOffLabel());
            if (togglable) {
                // Attached after setChecked, so the state set during binding is not delivered to
                // this listener.
                row.getSwitchView().addSwitchObserver(new ConsentSwitchListener(purposeListener, model, purpose));
            }
            // Replaced at each bind, so the key listener always carries the purpose bound to this
            // row.
            row.rootView.setOnKeyListener(new PurposeKeyListener(model, purposeListener, purpose));
            focusView = row.rootView;
        } else if (item instanceof ListItem.DataProcessingItem) {
            ItemInfo dataProcessing = ((ListItem.DataProcessingItem) item).dataProcessing;
            FocusableViewHolder row = (FocusableViewHolder) holder;
            row.getTitleView().setText(dataProcessing.getName());
            row.getSwitchView().removeAllSwitchObservers();
            // Data processing rows show only a title: the switch keeps its space, while the status
            // text leaves the layout.
            row.getSwitchView().setVisibility(View.INVISIBLE);
            row.getStatusTextView().setVisibility(View.GONE);
            row.rootView.setOnKeyListener(new DpadKeyListener(model, dataProcessingListener, dataProcessing));
            focusView = row.rootView;
        } else if (item instanceof ListItem.BulkActionItem) {
            BulkAction bulkAction = ((ListItem.BulkActionItem) item).bulkAction;
            RootFocusViewHolder row = (RootFocusViewHolder) holder;
            row.getTitleView().setText(bulkAction.text);
            row.getSwitchViewConsent().removeAllSwitchObservers();
            row.getSwitchViewConsent().setChecked(bulkAction.checked);
            // When the row is unchecked, the bulk action's own off text replaces the model's off
            // label.
            row.getStatusTextView().setText(bulkAction.checked ? model.getConsentOnLabel() : bulkAction.offText);
            row.getSwitchViewConsent().addSwitchObserver(new BulkSwitchListener(purposeListener, bulkAction));
            // The bulk row takes focus on its container; purpose and data processing rows take it
            // on their root.
            focusView = row.containerView;
        } else if (item instanceof ListItem.TitleItem) {
            ((PurposeTitleViewHolder) holder).titleView.setText(((ListItem.TitleItem) item).text);
        } else if (item instanceof ListItem.SectionItem) {
            ((PurposeSectionHolder) holder).setTitle(((ListItem.SectionItem) item).text);
        } else if (item instanceof ListItem.DescriptionItem) {
            ((TextView) ((PurposesMessageHolder) holder).messageView.getValue()).setText(ConsentTracker.toSpanned(((ListItem.DescriptionItem) item).text));
        }
        // Title, section, description and filler rows leave focusView null and never take focus
        // here. For example, with selectedIndex 4 and restoreFocus true, only binding position 4
        // requests focus.
        if (focusView != null && restoreFocus && position == model.selectedIndex) {
            focusView.requestFocus();
        }
    }

    /** Rebinds the purpose's row. */
    public void refreshPurpose(Purpose purpose) {
        // Every row whose purpose equals the given one is rebound, so a purpose listed twice has
        // both of its rows refreshed.
        for (int i = 0; i < items.size(); i++) {
            ListItem item = items.get(i);
            if (item instanceof ListItem.PurposeItem && ((ListItem.PurposeItem) item).purpose.equals(purpose)) {
                notifyItemChanged(i);
            }
        }
    }

    /** Sets the bulk row; it is rebound only when its state changes. */
    public void setBulkState(boolean checked) {
        for (int i = 0; i < items.size(); i++) {
            ListItem item = items.get(i);
            // The new value is written into the item's BulkAction, so the next bind reads it. A
            // row already in that state is skipped, so calling setBulkState(true) twice rebinds
            // the row at most once.
            if (item instanceof ListItem.BulkActionItem && ((ListItem.BulkActionItem) item).bulkAction.checked != checked) {
                ((ListItem.BulkActionItem) item).bulkAction.checked = checked;
                notifyItemChanged(i);
            }
        }
    }
}
