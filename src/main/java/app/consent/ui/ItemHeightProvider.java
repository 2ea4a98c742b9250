package app.consent.ui;

import android.view.View;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the row height in pixels as a float for the lazy itemHeight (of a row, or of the list for its separators).
 */
public final class ItemHeightProvider extends Lambda<Float> implements Function0<Float> {
    public final View itemView;

    public ItemHeightProvider(View view) {
        super(0);
        this.itemView = view;
    }

    @Override
    public Float invoke() {
        return Float.valueOf(this.itemView.getResources().getDimension(R.dimen.didomi_vendors_item_height));
    }
}
