/*
 * RecyclerView row holder that binds a title and a description TextView from the
 * holder_tv_title_description layout.
 */
package app.consent.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.internal.Intrinsics;

public final class ReadMoreViewHolder extends RecyclerView.ViewHolder {
    public final TextView descriptionView;
    public final TextView titleView;

    public ReadMoreViewHolder(View rootView) {
        super(rootView);
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // Both views are found eagerly in the constructor; if either id is missing from the
        // layout, the not-null check throws and no holder is created.
        View viewById = rootView.findViewById(R.id.read_more_title);
        Intrinsics.checkNotNullExpressionValue(viewById, "rootView.findViewById(R.id.read_more_title)");
        titleView = (TextView) viewById;
        View viewById2 = rootView.findViewById(R.id.read_more_description);
        Intrinsics.checkNotNullExpressionValue(viewById2, "rootView.findViewById(R.id.read_more_description)");
        descriptionView = (TextView) viewById2;
    }
    public static final ReadMoreViewHolder create(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the attach to RecyclerView.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_tv_title_description, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new ReadMoreViewHolder(inflate);
    }
}
