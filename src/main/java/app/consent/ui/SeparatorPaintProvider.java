/*
 * Builds the single Paint used for all separators, coloured with the list separator colour
 * resolved against the list's context; because it is held in a lazy, it is created once per
 * decoration.
 */
package app.consent.ui;

import android.graphics.Paint;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;

public final class SeparatorPaintProvider implements Function0<Paint> {
    public final RecyclerView recyclerView;

    @Override
    public Paint invoke() {
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(recyclerView.getContext(), R.color.didomi_list_separator));
        return paint;
    }

    public SeparatorPaintProvider(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
