/*
 * RecyclerView row for the small text layout that finds its purposes_message TextView only when
 * first asked for it.
 */
package app.consent.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PurposesMessageViewHolder extends RecyclerView.ViewHolder {
    public final Lazy purposesMessage;

    public PurposesMessageViewHolder(final View rootView) {
        super(rootView);
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // LazyKt.lazy runs the lookup on the first getValue() and returns the cached view after
        // that; in this default mode the first access is synchronized.
        this.purposesMessage = LazyKt.lazy(new kotlin.jvm.functions.Function0() {
                @Override
                public Object invoke() {
                    return (TextView) rootView.findViewById(R.id.purposes_message);
                }
            });
    }
    
    public static final PurposesMessageViewHolder create(final ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated without attaching, as RecyclerView attaches rows itself; the parent still
        // supplies layout params.
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_tv_text_small, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new PurposesMessageViewHolder(inflate);
    }
}
