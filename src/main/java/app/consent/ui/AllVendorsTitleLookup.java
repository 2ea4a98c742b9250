package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;

import j.k0.c.a;
import j.k0.d.v;

/**
 * Finds the all-vendors title text in the row.
 */
public final class AllVendorsTitleLookup extends v implements a {
  public final View itemView;

  public AllVendorsTitleLookup(View itemView) {
    super(0);
    this.itemView = itemView;
  }

  @Override
  public Object invoke() {
    // findViewById returns null when the id is not in this row.
    return (TextView) itemView.findViewById(R.id.all_vendors_text_view);
  }
}
