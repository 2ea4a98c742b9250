/*
 * View holder with no bound data that shows a divider row inflated from holder_tv_divider_medium.
 */
package app.consent.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyHolder extends RecyclerView.ViewHolder {

    public EmptyHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "rootView");
    }
    /**
     * Factory used with the RecyclerView parent so the row is inflated in that parent's context.
     */
    public static final EmptyHolder create(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false, so the parent only supplies layout params. RecyclerView attaches
        // the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_tv_divider_medium, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new EmptyHolder(inflate);
    }
}
