package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import h.a.a.vendors.VendorConsentModel;

import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import j.g_2;
import j.h_2;
import j.k0.d.u;

/**
 * Holder for the "all partners" row and its switch.
 */
public final class AllVendorsViewHolder extends VendorItemHolder2 {
  public final g_2 titleView;
  public final g_2 switchView;

  public AllVendorsViewHolder(View itemView, VendorConsentModel model, VendorsListener listener) {
    super(itemView, model, listener);
    u.e(itemView, "itemView");
    u.e(model, "model");
    u.e(listener, "listener");

    // The title and switch are found through AllVendorsTitleLookup and AllVendorsSwitchLookup
    // instead of being looked up here.
    titleView = h_2.lazy(new AllVendorsTitleLookup(itemView));
    switchView = h_2.lazy(new AllVendorsSwitchLookup(itemView));
  }

  public final void bindAllVendors() {
    TextView titleView = (TextView) this.titleView.getValue();
    VendorConsentModel model = this.model;

    // Appends the required vendor count. With 12 required vendors this reads as the translated
    // label followed by " (12)".
    String text = LanguagesHelper.translateOrNull(model.languagesHelper, "all_partners", null, null, null, 14, null)
        + " (" + model.getRequiredVendors().size() + ")";

    titleView.setText(text);
    itemView.setOnClickListener(new RetryClickListener(this));

    bindSwitch((RMTristateSwitch) switchView.getValue(), null);

    RMTristateSwitch allVendorsSwitch = (RMTristateSwitch) switchView.getValue();
    // The switch and the row are re-enabled on every bind.
    allVendorsSwitch.setEnabled(true);

    itemView.setEnabled(true);
  }
}
