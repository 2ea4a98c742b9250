/*
 * Restyles a ConsentCheckboxViewHolder row as focus moves onto or off its root view. On gain it
 * reports the row's binding adapter position to the holder's focusListener, tints the action
 * checkbox, colors title and status text with the focused color, and shows the detail icon. On
 * loss it restores the checkbox tint list and the normal text color, and hides the icon.
 */
package app.consent.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.internal.Intrinsics;

public final class DetailIconFocusListener implements View.OnFocusChangeListener {
    public final View rootView;
    public final ConsentCheckboxViewHolder owner;

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        ConsentCheckboxViewHolder owner = this.owner;
        View rootView = this.rootView;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(rootView, "$rootView");
        if(hasFocus) {
            // getBindingAdapterPosition gives the position within the adapter that bound this
            // holder; losing focus sends no position at all.
            owner.focusListener.onPositionClick(rootView, owner.getBindingAdapterPosition());
            owner.getActionCheckbox().setButtonTintList(ContextCompat.getColorStateList(owner.getActionCheckbox().getContext(), R.color.didomi_tv_background_a));
            owner.getTitleView().setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.didomi_tv_background_a));
            owner.getStatusTextView().setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.didomi_tv_background_a));
            Object value = owner.detailIconLookup.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "<get-detailIcon>(...)");
            ((ImageView) value).setVisibility(View.VISIBLE);
        }
        else {
            // Each branch sets the checkbox tint, both text colors and the icon, so a row returns
            // fully to its unfocused look; dropping one setter would leave that element in the
            // focused style.
            owner.getActionCheckbox().setButtonTintList(ContextCompat.getColorStateList(owner.getActionCheckbox().getContext(), R.color.didomi_tv_checkbox));
            owner.getTitleView().setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.didomi_tv_button_text));
            owner.getStatusTextView().setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.didomi_tv_button_text));
            Object value = owner.detailIconLookup.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "<get-detailIcon>(...)");
            ((ImageView) value).setVisibility(View.INVISIBLE);
        }
    }

    public DetailIconFocusListener(ConsentCheckboxViewHolder owner, View rootView) {
        super();
        this.owner = owner;
        this.rootView = rootView;
    }
}
