/*
 * Turns the selected purpose or vendor of a consent model into title and text pairs that a
 * RecyclerView shows under one header row. Each constructor sets one model and leaves the other
 * null, then calls refresh() so the list is filled before the first layout. Positions are shifted
 * by one throughout because row 0 is the header.
 */
package h.a.a.vendors;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.consent.ui.ConsentPurposesModel;
import app.consent.ui.ReadMoreHeaderViewHolder;
import app.consent.ui.ItemInfo;
import app.consent.ui.ReadMoreViewHolder;
import app.consent.ui.TvVendorsModel;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.vendors.VendorLegalType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A TV "read more" page: a header row, then a title and its text per entry. For a purpose: its name and description,
 * then its legal description. For a vendor: the name and description of each of its purposes of one legal basis.
 */
public final class ReadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ConsentPurposesModel purposesModel;
    private final TvVendorsModel vendorModel;
    private final VendorLegalType legalType;
    /**
     * Each array holds a title at index 0 and its text at index 1, the layout onBindViewHolder
     * reads.
     */
    private final List<String[]> entries = new ArrayList<>();

    public ReadMoreAdapter(ConsentPurposesModel model) {
        this.purposesModel = model;
        this.vendorModel = null;
        this.legalType = null;
        refresh();
    }

    public ReadMoreAdapter(TvVendorsModel model, VendorLegalType legalType) {
        this.purposesModel = null;
        this.vendorModel = model;
        this.legalType = legalType;
        refresh();
    }

    /** Reads the entries again from the model. */
    public void refresh() {
        entries.clear();
        // A non-null vendor model picks the vendor path; the purpose path below runs only when the
        // purpose constructor was used.
        if (vendorModel != null) {
            addVendorEntries();
            notifyDataSetChanged();
            return;
        }
        // With no selected purpose the list stays empty and only the header row is shown.
        Purpose purpose = purposesModel.getSelectedPurpose().getValue();
        if (purpose != null) {
            entries.add(new String[]{purpose.getName(), purpose.getDescription()});
            // The legal text adds a second entry, titled by the translated "read_more" key, only
            // when it is non-empty.
            if (purpose.getDescriptionLegal() != null && !purpose.getDescriptionLegal().isEmpty()) {
                entries.add(new String[]{purposesModel.languagesHelper.getTranslation("read_more"), purpose.getDescriptionLegal()});
            }
        }
        notifyDataSetChanged();
    }

    private void addVendorEntries() {
        Vendor vendor = vendorModel.selectedVendor.getValue();
        if (vendor == null) {
            return;
        }
        // Legitimate interest, additional and essential each pick their own source; any other
        // type, null included, falls back to the vendor's consent purposes.
        Collection<? extends ItemInfo> items = legalType == VendorLegalType.LEGITIMATE_INTEREST ? vendorModel.getLegIntPurposes(vendor)
                : legalType == VendorLegalType.ADDITIONAL ? vendorModel.vendorRepository.getDataProcessings(vendor)
                : legalType == VendorLegalType.ESSENTIAL ? vendorModel.vendorRepository.getEssentialPurposes(vendor)
                : vendorModel.getVendorPurposes(vendor);
        for (ItemInfo item : items) {
            // Names and legal descriptions are used as translation keys; a null legal description
            // becomes an empty text.
            entries.add(new String[]{vendorModel.languagesHelper.getTranslation(item.getName()),
                    item.getDescriptionLegal() == null ? "" : vendorModel.languagesHelper.getTranslation(item.getDescriptionLegal())});
        }
    }

    /** The entry shown at a position, -1 for the header row. */
    public int getSectionPosition(int position) {
        // Undoes the header shift: position 3 maps to entry 2, and position 0 gives -1.
        return position - 1;
    }

    /** -1 for the header row, 0 for an entry. */
    public int getItemType(int position) {
        return getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty entry list still gives a count of 1.
        return entries.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? -1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == -1 ? ReadMoreHeaderViewHolder.create(parent) : ReadMoreViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReadMoreViewHolder) {
            // Only entry holders are filled; the header holder is left as created. Position 1
            // reads entry 0.
            String[] entry = entries.get(position - 1);
            ((ReadMoreViewHolder) holder).titleView.setText(entry[0]);
            ((ReadMoreViewHolder) holder).descriptionView.setText(entry[1]);
        }
    }
}
