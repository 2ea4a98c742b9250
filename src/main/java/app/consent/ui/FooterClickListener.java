package app.consent.ui;

import android.view.View;

/**
 * Forwards a click on the purposes list's footer button to the holder's callbacks.
 */
public final class FooterClickListener implements View.OnClickListener {
    public final ButtonViewHolder owner;

    public FooterClickListener(ButtonViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.callbacks.onFooterClick();
    }
}
