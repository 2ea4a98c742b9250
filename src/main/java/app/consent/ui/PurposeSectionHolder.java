/*
 * RecyclerView holder for a section heading in a purposes list. create inflates the heading layout
 * for a parent without attaching it, the constructor looks up the title view once, and setTitle
 * writes text into that cached view.
 */
package app.consent.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.internal.Intrinsics;

public final class PurposeSectionHolder extends RecyclerView.ViewHolder {
    public final TextView sectionTitle;

    public PurposeSectionHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "rootView");
        // A layout without this id makes the check below throw at construction rather than later
        // in setTitle.
        View titleView = view.findViewById(R.id.purposes_section_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "rootView.findViewById(R.id.purposes_section_title)");
        this.sectionTitle = (TextView) titleView;
    }

    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        this.sectionTitle.setText(str);
    }

    public static final PurposeSectionHolder create(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because the RecyclerView attaches holder views itself; a view
        // already attached to the parent would fail when it is added.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_tv_purpose_section_title, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new PurposeSectionHolder(view);
    }
}
