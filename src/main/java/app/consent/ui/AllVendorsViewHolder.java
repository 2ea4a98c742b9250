/*
 * Row holder that shows the all-partners title with the count of required vendors, next to one
 * tri-state switch for all of them. Its two views are found lazily on first use, then reused
 * across binds. bindAllVendors fills the title, sets the row's click handler, binds the switch
 * through the base holder and then enables both the switch and the row.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import h.a.a.vendors.VendorConsentModel;

import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class AllVendorsViewHolder extends VendorSwitchHolder {
  public final Lazy titleView;
  public final Lazy switchView;

  public AllVendorsViewHolder(View itemView, VendorConsentModel model, VendorsAdapter.VendorsListener listener) {
    super(itemView, model, listener);
    Intrinsics.checkNotNullParameter(itemView, "itemView");
    Intrinsics.checkNotNullParameter(model, "model");
    Intrinsics.checkNotNullParameter(listener, "listener");

    titleView = LazyKt.lazy(new AllVendorsTitleLookup(itemView));
    switchView = LazyKt.lazy(new AllVendorsSwitchLookup(itemView));
  }

  public final void bindAllVendors() {
    TextView titleView = (TextView) this.titleView.getValue();
    VendorConsentModel model = this.model;

    // The count is the size of the model's required vendors; for 12 of them the translated label
    // is followed by " (12)".
    String text = LanguagesHelper.translateOrNull(model.languagesHelper, "all_partners", null, null, null, 14, null)
        + " (" + model.getRequiredVendors().size() + ")";

    titleView.setText(text);
    itemView.setOnClickListener(new RetryClickListener(this));

    bindSwitch((RMTristateSwitch) switchView.getValue(), null);

    RMTristateSwitch allVendorsSwitch = (RMTristateSwitch) switchView.getValue();
    allVendorsSwitch.setEnabled(true);

    itemView.setEnabled(true);
  }
}
