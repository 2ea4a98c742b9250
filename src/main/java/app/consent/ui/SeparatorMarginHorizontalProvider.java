/*
 * Lazy source for the inset applied to both ends of a separator, in pixels; a 16 px inset on a
 * 1080 px row spans 16 to 1064.
 */
package app.consent.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;

public final class SeparatorMarginHorizontalProvider implements Function0<Float> {
    public final RecyclerView recyclerView;

    @Override
    public Float invoke() {
        return recyclerView.getResources().getDimension(R.dimen.didomi_vendors_separator_margin_horizontal);
    }

    public SeparatorMarginHorizontalProvider(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
