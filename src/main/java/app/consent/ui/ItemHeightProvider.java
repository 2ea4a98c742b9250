package app.consent.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;

public final class ItemHeightProvider implements Function0<Float> {
    public final RecyclerView recyclerView;

    @Override
    public Float invoke() {
        // getDimension returns pixels for the current display density as a float. Callers round as
        // needed.
        return recyclerView.getResources().getDimension(R.dimen.didomi_vendors_item_height);
    }

    public ItemHeightProvider(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
