package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.switchlibrary.RMSwitch;

import j.g_2;
import j.h_2;
import j.k0.d.u;

/**
 * Row holding the switch that enables or disables all purposes at once. Focus and clicks on the
 * row view go to the two listeners set here.
 */
public class BulkViewHolder extends RecyclerView.b0 {
    public final ItemClickCallback focusListener;
    public final View rootView;
    public final g_2 statusTextView$delegate;
    public final g_2 switchView$delegate;
    public final g_2 titleView$delegate;

    public BulkViewHolder(View view, ItemClickCallback itemClickCallback) {
        super(view);
        u.e(view, "rootView");
        u.e(itemClickCallback, "focusListener");
        this.rootView = view;
        this.focusListener = itemClickCallback;
        // Each delegate looks up its view in rootView from the lambda given here, so the ids
        // bulk_title, bulk_switch and bulk_consent_status must exist in the row layout.
        this.titleView$delegate = h_2.lazy(() -> (TextView) this.rootView.findViewById(R.id.bulk_title));
        this.switchView$delegate = h_2.lazy(() -> (RMSwitch) this.rootView.findViewById(R.id.bulk_switch));
        this.statusTextView$delegate = h_2.lazy(() -> (TextView) this.rootView.findViewById(R.id.bulk_consent_status));
        // Zero duration, so the switch changes position without animating. This reads the switch
        // delegate during construction.
        getSwitchViewConsent().setAnimationDuration(0);
        view.setOnFocusChangeListener(new FocusColorListener(this));
        view.setOnClickListener(new ProxyClickListener(this));
    }

    public final TextView getStatusTextView() {
        Object value = this.statusTextView$delegate.getValue();
        u.d(value, "<get-statusTextView>(...)");
        return (TextView) value;
    }

    public final RMSwitch getSwitchViewConsent() {
        Object value = this.switchView$delegate.getValue();
        u.d(value, "<get-switchViewConsent>(...)");
        return (RMSwitch) value;
    }

    public final TextView getTitleView() {
        Object value = this.titleView$delegate.getValue();
        u.d(value, "<get-titleView>(...)");
        return (TextView) value;
    }
}
