package h.a.a.vendors;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.consent.ui.ConsentPurposesModel;
import app.consent.ui.ReadMoreHeaderViewHolder;
import app.consent.ui.ReadMoreViewHolder;

import io.didomi.sdk.Purpose;

import java.util.ArrayList;
import java.util.List;

/**
 * A TV "read more" page: a header row, then a title and its text per entry. For a purpose: its name and description,
 * then its legal description.
 */
public final class ReadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ConsentPurposesModel purposesModel;
    private final List<String[]> entries = new ArrayList<>();

    public ReadMoreAdapter(ConsentPurposesModel model) {
        this.purposesModel = model;
        refresh();
    }

    /** Reads the entries again from the model. */
    public void refresh() {
        entries.clear();
        Purpose purpose = purposesModel.getSelectedPurpose().getValue();
        if (purpose != null) {
            entries.add(new String[]{purpose.getName(), purpose.getDescription()});
            if (purpose.getDescriptionLegal() != null && !purpose.getDescriptionLegal().isEmpty()) {
                entries.add(new String[]{purposesModel.getLanguagesHelper().getTranslation("read_more"), purpose.getDescriptionLegal()});
            }
        }
        notifyDataSetChanged();
    }

    /** -1 for the header row, 0 for an entry. */
    public int getItemType(int position) {
        return getItemViewType(position);
    }

    @Override
    public int getItemCount() {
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
            String[] entry = entries.get(position - 1);
            ((ReadMoreViewHolder) holder).titleView.setText(entry[0]);
            ((ReadMoreViewHolder) holder).descriptionView.setText(entry[1]);
        }
    }
}
