package app.consent.ui;

import android.view.View;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import j.k0.c.a;
import j.k0.d.v;

/**
 * Finds the all-vendors switch in the row.
 */
public final class AllVendorsSwitchLookup extends v implements a {
  public final View itemView;

  public AllVendorsSwitchLookup(View itemView) {
    super(0);
    this.itemView = itemView;
  }

  @Override
  public Object invoke() {
    // findViewById returns null when the id is not in this row.
    return (RMTristateSwitch) itemView.findViewById(R.id.switch_all_vendors);
  }
}
