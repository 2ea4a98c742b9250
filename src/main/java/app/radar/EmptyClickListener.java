/*
 * Click listener that does nothing. The MapFragment argument is not kept.
 */
package app.radar;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(MapFragment owner) {}

    @Override
    public void onClick(View v) {

    }
}
