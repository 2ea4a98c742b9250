/*
 * Click listener that forwards every click to the owning MapFragment's onButtonClick.
 */
package app.radar;

import android.view.View;

public class RecenterClickListener implements View.OnClickListener {
    public final MapFragment owner;

    public RecenterClickListener(MapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onButtonClick();
    }
}
