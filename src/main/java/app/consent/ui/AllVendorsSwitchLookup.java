/*
 * Deferred lookup of the all-vendors tri-state switch in a row view; each invoke searches the view
 * tree again, so AllVendorsViewHolder wraps it in a lazy value.
 */
package app.consent.ui;

import android.view.View;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AllVendorsSwitchLookup extends Lambda implements Function0 {
  public final View itemView;

  public AllVendorsSwitchLookup(View itemView) {
    super(0);
    this.itemView = itemView;
  }

  @Override
  public Object invoke() {
    return (RMTristateSwitch) itemView.findViewById(R.id.switch_all_vendors);
  }
}
