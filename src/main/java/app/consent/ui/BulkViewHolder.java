/*
 * Holds a bulk-toggle row made of a title, a switch and a status text. Each view is looked up in
 * the row by id on first access and then cached. The constructor gives the row's focus and click
 * handling to helper listeners that receive this holder, and sets the switch's animation duration
 * to 0.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.switchlibrary.RMSwitch;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public class BulkViewHolder extends RecyclerView.ViewHolder {
    public final ItemClickCallback focusListener;
    public final View rootView;
    public final Lazy statusTextView;
    public final Lazy switchView;
    public final Lazy titleView;

    public BulkViewHolder(View view, ItemClickCallback itemClickCallback) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "rootView");
        Intrinsics.checkNotNullParameter(itemClickCallback, "focusListener");
        this.rootView = view;
        this.focusListener = itemClickCallback;
        // findViewById runs only on the first getValue of each Lazy, and later reads reuse the
        // cached view.
        this.titleView = LazyKt.lazy(() -> (TextView) this.rootView.findViewById(R.id.bulk_title));
        this.switchView = LazyKt.lazy(() -> (RMSwitch) this.rootView.findViewById(R.id.bulk_switch));
        this.statusTextView = LazyKt.lazy(() -> (TextView) this.rootView.findViewById(R.id.bulk_consent_status));
        // Reading the switch here resolves its Lazy during construction rather than on first bind.
        getSwitchViewConsent().setAnimationDuration(0);
        view.setOnFocusChangeListener(new FocusColorListener(this));
        view.setOnClickListener(new ProxyClickListener(this));
    }

    public final TextView getStatusTextView() {
        // A null lookup fails checkNotNullExpressionValue, so this throws if the id is absent from
        // the row layout. The Lazy keeps that null, so every later call throws as well.
        Object value = this.statusTextView.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-statusTextView>(...)");
        return (TextView) value;
    }

    public final RMSwitch getSwitchViewConsent() {
        Object value = this.switchView.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-switchViewConsent>(...)");
        return (RMSwitch) value;
    }

    public final TextView getTitleView() {
        Object value = this.titleView.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-titleView>(...)");
        return (TextView) value;
    }
}
