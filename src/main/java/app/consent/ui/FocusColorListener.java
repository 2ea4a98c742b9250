/*
 * Swaps the text colours of a bulk row's title and status as focus moves onto or off it, and
 * reports the row's position to the holder's focus listener when focus arrives.
 */
package app.consent.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.bridemex.radarwarner_lite.R;

public final class FocusColorListener implements View.OnFocusChangeListener {
    public final BulkViewHolder owner;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The position is reported before recolouring; getAdapterPosition returns NO_POSITION
            // (-1) if the holder is not currently bound.
            owner.focusListener.onPositionClick(owner.rootView, owner.getAdapterPosition());
            owner.getTitleView().setTextColor(
                    ContextCompat.getColor(owner.rootView.getContext(), R.color.didomi_tv_background_a));
            owner.getStatusTextView().setTextColor(
                    ContextCompat.getColor(owner.rootView.getContext(), R.color.didomi_tv_background_a));
        } else {
            // Losing focus only restores the colours; no callback fires.
            owner.getTitleView().setTextColor(
                    ContextCompat.getColor(owner.rootView.getContext(), R.color.didomi_tv_button_text));
            owner.getStatusTextView().setTextColor(
                    ContextCompat.getColor(owner.rootView.getContext(), R.color.didomi_tv_button_text));
        }
    }

    public FocusColorListener(BulkViewHolder owner) {
        this.owner = owner;
    }
}
