/*
 * Holds one vendor row, whose title, switch and indicator views are found by id on first use.
 * reset returns the row to a neutral state before it is reused: the switch's animation duration is
 * zeroed, its observers are removed and it is hidden, and the row stops handling clicks.
 */
package app.consent.ui;

import android.graphics.Bitmap;
import android.view.View;

import h.a.a.vendors.VendorConsentModel;

import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class VendorItemViewHolder extends VendorSwitchHolder implements ModelViewHolder.ItemActionListener {
    public final Bitmap iabTagBitmap;
    public final Bitmap iabTagMargin;
    public final Lazy indicatorView;
    /**
     * Each Lazy runs its factory once, so findViewById is paid only for views that are actually
     * read.
     */
    public final Lazy switchViewLazy;
    public final Lazy titleView;

    public VendorItemViewHolder(View itemView, VendorConsentModel model, VendorsAdapter.VendorsListener listener, Bitmap iabTagBitmap, Bitmap iabTagMargin) {
        super(itemView, model, listener);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(iabTagBitmap, "iabTagBitmap");
        Intrinsics.checkNotNullParameter(iabTagMargin, "iabTagMargin");
        this.iabTagBitmap = iabTagBitmap;
        this.iabTagMargin = iabTagMargin;
        this.titleView = LazyKt.lazy(new TitleViewFactory(itemView));
        this.switchViewLazy = LazyKt.lazy(new SwitchViewFactory(itemView));
        this.indicatorView = LazyKt.lazy(new IndicatorViewFactory(itemView));
    }

    public final RMTristateSwitch getSwitchView() {
        Object value = this.switchViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-switchView>(...)");
        return (RMTristateSwitch) value;
    }

    @Override
    public void reset() {
        RMTristateSwitch switchView = getSwitchView();
        switchView.setAnimationDuration(0);
        switchView.removeAllSwitchObservers();
        // Visibility 8 is View.GONE, so the hidden switch also gives up its layout space.
        switchView.setVisibility(8);
        // With the listener cleared, the reused row ignores taps until it is bound again.
        this.itemView.setOnClickListener(null);
    }
}
