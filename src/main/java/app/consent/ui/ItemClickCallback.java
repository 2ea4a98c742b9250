/*
 * Callback for a click on a list position, passing the clicked view and its position.
 */
package app.consent.ui;

import android.view.View;

public interface ItemClickCallback {
  void onPositionClick(View view, int position);
}
