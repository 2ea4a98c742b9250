/*
 * View holder for a purpose title row. It is built through create, which inflates the row layout
 * using the parent's context.
 */
package app.consent.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.internal.Intrinsics;

public final class PurposeTitleViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final TextView titleView;

    public static final PurposeTitleViewHolder create(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_tv_purpose_title, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new PurposeTitleViewHolder(inflate);
    }

    public PurposeTitleViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "rootView");
        this.rootView = view;
        // The title view is resolved once, here, and the constructor throws if the layout lacks
        // app_title.
        View findViewById = view.findViewById(R.id.app_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.app_title)");
        this.titleView = (TextView) findViewById;
    }
}
