/*
 * Deferred lookup of the all-vendors title text in a row view, run on each invoke;
 * AllVendorsViewHolder wraps it in a lazy value so the search happens once.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AllVendorsTitleLookup extends Lambda implements Function0 {
  public final View itemView;

  public AllVendorsTitleLookup(View itemView) {
    super(0);
    this.itemView = itemView;
  }

  @Override
  public Object invoke() {
    return (TextView) itemView.findViewById(R.id.all_vendors_text_view);
  }
}
