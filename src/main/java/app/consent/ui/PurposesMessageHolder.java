/*
 * Holds a medium text row inflated from holder_tv_text_medium, whose message TextView is looked up
 * only when first needed and then reused.
 */
package app.consent.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PurposesMessageHolder extends RecyclerView.ViewHolder {
    public final Lazy messageView;

    public PurposesMessageHolder(View view) {
        super(view);
        // The lookup runs on the first messageView.getValue() and its result is cached for later
        // calls; Kotlin's default lazy is synchronized.
        this.messageView = LazyKt.lazy(new PurposesMessageLookup(view));
    }

    public static final PurposesMessageHolder create(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_tv_text_medium, viewGroup, false);
        return new PurposesMessageHolder(inflate);
    }
}
