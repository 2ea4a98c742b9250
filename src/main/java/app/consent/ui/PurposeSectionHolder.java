package app.consent.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import j.k0.d.u;

/**
 * Header row that shows a section title in the purposes list.
 */
public final class PurposeSectionHolder extends RecyclerView.ViewHolder {
    public final TextView sectionTitle;

    public PurposeSectionHolder(View view) {
        u.e(view, "rootView");
        super(view);
        View titleView = view.findViewById(R.id.purposes_section_title);
        u.d(titleView, "rootView.findViewById(R.id.purposes_section_title)");
        this.sectionTitle = (TextView) titleView;
    }

    public final void setTitle(String str) {
        u.e(str, "text");
        this.sectionTitle.setText(str);
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches item views itself.
     */
    public static final PurposeSectionHolder create(ViewGroup viewGroup) {
        u.e(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_tv_purpose_section_title, viewGroup, false);
        u.d(view, "view");
        return new PurposeSectionHolder(view);
    }
}
