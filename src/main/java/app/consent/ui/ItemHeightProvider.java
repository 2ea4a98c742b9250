package app.consent.ui;

import android.view.View;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the vendors row height in pixels as a float for a lazy itemHeight; the list itself or a row's view gives
 * the resources.
 */
public final class ItemHeightProvider implements Function0<Float> {
    public final View view;

    @Override
    public Float invoke() {
        // getDimension returns pixels for the current display density as a float. Callers round as
        // needed.
        return view.getResources().getDimension(R.dimen.didomi_vendors_item_height);
    }

    public ItemHeightProvider(View view) {
        this.view = view;
    }
}
