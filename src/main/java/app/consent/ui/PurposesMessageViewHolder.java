package app.consent.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import j.g_2;
import j.h_2;
import j.k0.d.u;

public final class PurposesMessageViewHolder extends RecyclerView.b0 {
    public final g_2 purposesMessage;

    public PurposesMessageViewHolder(final View rootView) {
        super(rootView);
        u.e(rootView, "rootView");
        // The findViewById lookup runs inside the function given to h_2.lazy rather than directly
        // in the constructor.
        this.purposesMessage = h_2.lazy(new j.k0.c.a() {
                @Override
                public Object invoke() {
                    return (TextView) rootView.findViewById(R.id.purposes_message);
                }
            });
    }
    
    /**
     * Inflates with attachToRoot false because RecyclerView attaches holder views itself. The
     * layout must contain purposes_message.
     */
    public static final PurposesMessageViewHolder create(final ViewGroup viewGroup) {
        u.e(viewGroup, "parent");
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_tv_text_small, viewGroup, false);
        u.d(inflate, "view");
        return new PurposesMessageViewHolder(inflate);
    }
}
