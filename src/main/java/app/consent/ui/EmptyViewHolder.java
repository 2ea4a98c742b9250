/*
 * Wraps a caller-supplied view as a RecyclerView row that holds no child views or data.
 */
package app.consent.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyViewHolder extends RecyclerView.ViewHolder
{
    
    public EmptyViewHolder(final View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "rootView");
    }
}
