/*
 * Restyles a vendor row as D-pad focus moves onto or off it. On focus gain it first reports the
 * row's root view and bound adapter position to the owner's callback, if one is set. It then tints
 * the title and shows the owner's lazily created icon. On focus loss it restores the other colour
 * and hides the icon.
 */
package app.consent.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentFocusListener implements View.OnFocusChangeListener {
    public final VendorItemHolder owner;
    public final View rootView;

    public ConsentFocusListener(final VendorItemHolder owner, final View rootView) {
        this.owner = owner;
        this.rootView = rootView;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(this.rootView, "$rootView");
        if (hasFocus) {
            final ItemClickCallback callback = this.owner.callback;
            if (callback != null) {
                callback.onPositionClick(this.rootView, this.owner.getBindingAdapterPosition());
            }
            this.owner.getTitleView().setTextColor(ContextCompat.getColor(this.rootView.getContext(), R.color.didomi_tv_background_a));
            ((ImageView) this.owner.iconLazy.getValue()).setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row's layout does not
            // shift as focus moves.
            this.owner.getTitleView().setTextColor(ContextCompat.getColor(this.rootView.getContext(), R.color.didomi_tv_button_text));
            ((ImageView) this.owner.iconLazy.getValue()).setVisibility(View.INVISIBLE);
        }
    }
}
