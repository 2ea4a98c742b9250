/*
 * Key listener that, when the right D-pad key is released and the target is not null, calls
 * TvVendorDetailFragment.runShowLegInt on the fragment behind its target. It returns false in
 * every case, so the key event still goes on to the view's normal handling.
 */
package app.consent.ui;

import android.view.KeyEvent;
import android.view.View;

public final class RightKeyListener implements View.OnKeyListener {
  public final SelectableItem target;

  public RightKeyListener(SelectableItem target) {
    this.target = target;
  }

  @Override public final boolean onKey(View view, int keyCode, KeyEvent event) {
    SelectableItem target = this.target;

    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_UP && target != null) {
      // The target must be a TvVendorDetailFragment.DisclosuresListener, or this cast throws.
      TvVendorDetailFragment.DisclosuresListener handler = (TvVendorDetailFragment.DisclosuresListener) target;
      TvVendorDetailFragment.runShowLegInt(handler.fragment);
    }

    return false;
  }
}
