package app.consent.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import j.k0.d.u;

/**
 * Holder for rows with no child views to bind; the inflated view is used as-is.
 */
public final class EmptyViewHolder extends RecyclerView.b0
{
    
    public EmptyViewHolder(final View view) {
        super(view);
        u.e((Object)view, "rootView");
    }
}
