package app.consent.ui;

import android.view.View;
import android.widget.ImageView;

import com.bridemex.radarwarner_lite.R;

import j.k0.d.u;

/**
 * Focus listener for a vendor row: the detail button shows only while the row has focus, and
 * gaining focus reports the row's position.
 */
public final class ConsentFocusListener implements View.OnFocusChangeListener {
    public final VendorItemHolder owner;
    public final View rootView;

    public ConsentFocusListener(final VendorItemHolder owner, final View rootView) {
        this.owner = owner;
        this.rootView = rootView;
    }

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        u.e(this.owner, "this$0");
        u.e(this.rootView, "$rootView");
        if (hasFocus) {
            final PositionCallback callback = this.owner.callback;
            if (callback != null) {
                // Skipped when no callback is set; the colour change and button visibility below
                // still apply.
                callback.onPositionClick(this.rootView, this.owner.e());
            }
            f.b.b.a.a.a0(this.rootView, R.color.didomi_tv_background_a, this.owner.getTitleView());
            ((ImageView) this.owner.detailButton.getValue()).setVisibility(0);
        }
        else {
            // Visibility 4 is INVISIBLE, not GONE, so the row keeps the button's space and does
            // not re-layout when focus moves.
            f.b.b.a.a.a0(this.rootView, R.color.didomi_tv_button_text, this.owner.getTitleView());
            ((ImageView) this.owner.detailButton.getValue()).setVisibility(4);
        }
    }
}
