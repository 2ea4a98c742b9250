/*
 * View holder for a purpose row. It resolves its child views lazily through the finder objects and
 * binds a PurposeDisplayItem to the tristate switch. For an essential item, bind returns at once.
 * For other items it detaches old observers, sets the state without animation, updates the
 * accessibility text for that state, and attaches a new observer for the item.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PurposeItemViewHolder extends BaseViewHolder {

    public final PurposeAdapter.Callback callbacks;
    public final Lazy iconView;
    public final Lazy titleView;
    public final Lazy essentialTextViewLazy;
    public final Lazy switchViewLazy;
    public final Lazy arrowView;

    public PurposeItemViewHolder(View view, PurposeAdapter.Callback callbacks) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");

        this.callbacks = callbacks;
        // Each lazy runs its finder's findViewById once, on the first getValue, and reuses that
        // view afterwards.
        this.iconView = LazyKt.lazy(new IconViewFinder(view));
        this.titleView = LazyKt.lazy(new TitleViewFinder(view));
        this.essentialTextViewLazy = LazyKt.lazy(new EssentialTextFinder(view));
        this.switchViewLazy = LazyKt.lazy(new SwitchViewFinder(view));
        this.arrowView = LazyKt.lazy(new ArrowViewFinder(view));
    }

    public final void bind(final PurposeDisplayItem data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Essential rows are left untouched, so a reused holder keeps the switch state and
        // observers from its previous bind.
        if (data.isEssential) {
            return;
        }

        RMTristateSwitch switchView = this.getSwitchView();
        // Removing the observers first stops the previous item's observer from firing when
        // setState runs for the new item.
        switchView.removeAllSwitchObservers();
        // A duration of 0 makes the switch jump straight to the bound state; 150 is then restored
        // for later user toggles.
        switchView.setAnimationDuration(0);
        switchView.setState(data.state);
        switchView.setAnimationDuration(150);
        ConsentTracker.applyAccessibility(switchView,
                data.label,
                data.accessibilityStateActionDescription.get(data.state), AccessibilityNodeInfoCompat.ACTION_CLICK);
        switchView.addSwitchObserver(new TristateSwitchListener(this, data));

    }

    public final TextView getEssentialTextView() {
        return (TextView)this.essentialTextViewLazy.getValue();
    }

    public final RMTristateSwitch getSwitchView() {
        return (RMTristateSwitch)this.switchViewLazy.getValue();
    }
}
