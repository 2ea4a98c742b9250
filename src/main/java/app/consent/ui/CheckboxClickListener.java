package app.consent.ui;

import android.view.View;

/**
 * The legitimate interest checkbox of the TV vendor detail: checked objects to the legitimate interest (state 0),
 * unchecked agrees to it (state 2), as the row is bound.
 */
public final class CheckboxClickListener implements View.OnClickListener {
    public final FocusHolder holder;
    public final TvVendorsModel model;

    public CheckboxClickListener(FocusHolder holder, TvVendorsModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        boolean checked = holder.getActionCheckbox().isChecked();
        model.setLegIntState(checked ? 0 : 2);
        holder.getStatusTextView().setText(checked ? model.getLegIntOnText() : model.getLegIntOffText());
    }
}
