package app.consent.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import j.k0.d.u;

public final class ReadMoreViewHolder extends RecyclerView.b0 {
    public final TextView descriptionView;
    public final TextView titleView;

    /**
     * Both views are looked up once here. The layout must contain read_more_title and
     * read_more_description.
     */
    public ReadMoreViewHolder(View rootView) {
        super(rootView);
        u.e(rootView, "rootView");
        View viewById = rootView.findViewById(R.id.read_more_title);
        u.d(viewById, "rootView.findViewById(R.id.read_more_title)");
        titleView = (TextView) viewById;
        View viewById2 = rootView.findViewById(R.id.read_more_description);
        u.d(viewById2, "rootView.findViewById(R.id.read_more_description)");
        descriptionView = (TextView) viewById2;
    }
    public static final ReadMoreViewHolder create(ViewGroup viewGroup) {
        u.e(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the holder view to the parent itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_tv_title_description, viewGroup, false);
        u.d(inflate, "view");
        return new ReadMoreViewHolder(inflate);
    }
}
