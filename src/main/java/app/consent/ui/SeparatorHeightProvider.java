/*
 * Lazy source for the separator thickness: it reads the dimension resource through the list's
 * resources, already converted to pixels as a float.
 */
package app.consent.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;

public final class SeparatorHeightProvider implements Function0<Float> {
    public final RecyclerView recyclerView;

    @Override
    public Float invoke() {
        return recyclerView.getResources().getDimension(R.dimen.didomi_vendors_separator_height);
    }

    public SeparatorHeightProvider(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
