/*
 * Applies an on/off switch to a TvVendorsModel and updates the holder's status label to match. The
 * new state is written to the model and applied before the label text is chosen, so the label is
 * set only after the model holds the change.
 */
package app.consent.ui;

import android.widget.TextView;

import io.didomi.sdk.switchlibrary.RMSwitch;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleSwitchListener implements RMSwitch.RMSwitchObserver
{
    public final TvVendorsModel model;
    public final SwitchableHolder owner;
    
    public ToggleSwitchListener(final TvVendorsModel model, final SwitchableHolder owner) {
        this.model = model;
        this.owner = owner;
    }
    
    @Override
    public final void onCheckStateChange(final RMSwitch rmSwitch, final boolean isChecked) {
        final TvVendorsModel model = this.model;
        final SwitchableHolder owner = this.owner;
        Intrinsics.checkNotNullParameter(model, "$model");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Checked maps to status 2 and unchecked to 0. applyChanges must run after setConsentState so it
        // sees the new value.
        if (isChecked) {
            model.setConsentState(2);
        }
        else {
            model.setConsentState(0);
        }
        model.applyChanges();
        // The label text comes from the model, getEnabledText when checked and getDisabledText
        // otherwise; the status view is rewritten on every change.
        final TextView statusText = owner.getStatusTextView();
        Intrinsics.checkNotNullParameter(model, "model");
        String text;
        if (isChecked) {
            text = model.getEnabledText();
        }
        else {
            if (isChecked) {
                throw new NoWhenBranchMatchedException();
            }
            text = model.getDisabledText();
        }
        statusText.setText((CharSequence)text);
    }
}
