/*
 * View holder for a static read-more header row. It keeps no view references, so everything it
 * shows comes from the inflated layout.
 */
package app.consent.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.internal.Intrinsics;

public final class ReadMoreHeaderViewHolder extends RecyclerView.ViewHolder {
    public ReadMoreHeaderViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "rootView");
    }

    public static final ReadMoreHeaderViewHolder create(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated without attaching, because RecyclerView adds the item view to the parent
        // itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_tv_read_more_header, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new ReadMoreHeaderViewHolder(inflate);
    }
}
