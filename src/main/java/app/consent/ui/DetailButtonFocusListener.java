/*
 * Restyles a SwitchItemViewHolder row as focus moves onto or off its root view. On gain it reports
 * the row's adapter position to the holder's focusListener, switches title and status text to the
 * focused color and shows the detail button. On loss it restores the normal text color and hides
 * the button.
 */
package app.consent.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.internal.Intrinsics;

public final class DetailButtonFocusListener implements View.OnFocusChangeListener {
    public final View rootView;
    public final SwitchItemViewHolder owner;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        SwitchItemViewHolder owner = this.owner;
        View rootView = this.rootView;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(rootView, "$rootView");
        if(hasFocus) {
            // The position is reported only when focus arrives, never when it leaves.
            owner.focusListener.onPositionClick(rootView, owner.getAdapterPosition());
            owner.getTitleView().setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.didomi_tv_background_a));
            owner.getStatusTextView().setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.didomi_tv_background_a));
            Object value = owner.itemButton.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "<get-detailButton>(...)");
            ((ImageView) value).setVisibility(View.VISIBLE);
        }
        else {
            owner.getTitleView().setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.didomi_tv_button_text));
            owner.getStatusTextView().setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.didomi_tv_button_text));
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the row does
            // not shift when focus leaves it.
            Object value = owner.itemButton.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "<get-detailButton>(...)");
            ((ImageView) value).setVisibility(View.INVISIBLE);
        }
    }

    public DetailButtonFocusListener(SwitchItemViewHolder owner, View rootView) {
        super();
        this.owner = owner;
        this.rootView = rootView;
    }
}
