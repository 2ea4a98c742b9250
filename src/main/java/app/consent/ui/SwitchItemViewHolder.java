/*
 * Base holder for a row with a title, a consent switch, a status text and a detail button, each
 * found by id through a Kotlin lazy. The constructor reads the switch lazy at once to turn off its
 * animation and color it, then installs focus and click listeners built with this holder on the
 * root view. The getters unwrap the lazies and throw if the layout lacks an id.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.switchlibrary.RMSwitch;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public class SwitchItemViewHolder extends RecyclerView.ViewHolder {
    public final Lazy titleView;
    public final Lazy switchView;
    public final Lazy statusView;
    public final Lazy itemButton;
    public final ItemClickCallback focusListener;

    public SwitchItemViewHolder(View rootView, ItemClickCallback focusListener) {
        super(rootView);
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        Intrinsics.checkNotNullParameter(focusListener, "focusListener");
        this.focusListener = focusListener;
        this.itemButton = LazyKt.lazy(new ItemButtonProvider(rootView));
        this.titleView = LazyKt.lazy(new ItemTitleProvider(rootView));
        this.switchView = LazyKt.lazy(new SwitchViewProvider(rootView));
        this.statusView = LazyKt.lazy(new StatusViewProvider(rootView));
        // Reading the switch here resolves its lazy immediately, so a layout without item_switch
        // fails during construction; a duration of 0 makes toggles change state without animation.
        this.getSwitchView().setAnimationDuration(0);
        RMSwitch consentSwitch = this.getSwitchView();

        Intrinsics.checkNotNullParameter(consentSwitch, "switch");
        // Checked and unchecked toggles share the neutral color, so on and off differ only by the
        // background: brand color when checked, background color when not.
        consentSwitch.setSwitchToggleCheckedColor(ContextCompat.getColor(consentSwitch.getContext(), R.color.didomi_tv_neutrals));
        consentSwitch.setSwitchToggleNotCheckedColor(ContextCompat.getColor(consentSwitch.getContext(), R.color.didomi_tv_neutrals));
        consentSwitch.setSwitchBkgNotCheckedColor(ContextCompat.getColor(consentSwitch.getContext(), R.color.didomi_tv_background_c));
        consentSwitch.setSwitchBkgCheckedColor(ContextCompat.getColor(consentSwitch.getContext(), R.color.didomi_tv_primary_brand));
        rootView.setOnFocusChangeListener(new DetailButtonFocusListener(this, rootView));
        rootView.setOnClickListener(new ButtonClickForwarder(this));
    }

    public final TextView getStatusTextView() {
        // The first getValue runs the provider's findViewById and caches the result; a null view
        // throws a NullPointerException from the check below, on this and every later read.
        Object value = this.statusView.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-statusTextView>(...)");
        return (TextView)value;
    }

    public final RMSwitch getSwitchView() {
        Object value = this.switchView.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-switchViewConsent>(...)");
        return (RMSwitch)value;
    }

    public final TextView getTitleView() {
        Object value = this.titleView.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-titleView>(...)");
        return (TextView)value;
    }

    
}
