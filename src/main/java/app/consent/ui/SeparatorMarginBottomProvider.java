/*
 * Lazy source for the gap left under a separated row, in pixels; VendorsSeparatorDecoration adds
 * it to the separator height to get the row's bottom offset.
 */
package app.consent.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;

public final class SeparatorMarginBottomProvider implements Function0<Float> {
    public final RecyclerView recyclerView;

    @Override
    public Float invoke() {
        return recyclerView.getResources().getDimension(R.dimen.didomi_vendors_separator_margin_bottom);
    }

    public SeparatorMarginBottomProvider(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
