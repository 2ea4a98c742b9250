/*
 * Lets a click anywhere on a row act as a click on its consent switch.
 */
package app.consent.ui;

import android.view.View;

public final class ProxyClickListener implements View.OnClickListener {
    public final BulkViewHolder holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // callOnClick runs the switch's click listener directly, without the click sound or
        // accessibility event that performClick sends.
        this.holder.getSwitchViewConsent().callOnClick();
    }

    public ProxyClickListener(BulkViewHolder actionRowHolder) {
        this.holder = actionRowHolder;
    }
}
