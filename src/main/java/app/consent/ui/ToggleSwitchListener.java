package app.consent.ui;

import android.widget.TextView;

import io.didomi.sdk.switchlibrary.RMSwitch;

import j.j_2;
import j.k0.d.u;

public final class ToggleSwitchListener implements RMSwitch.a
{
    public final VendorDetailModel2 model;
    public final SwitchableHolder owner;
    
    public ToggleSwitchListener(final VendorDetailModel2 model, final SwitchableHolder owner) {
        this.model = model;
        this.owner = owner;
    }
    
    @Override
    public final void a(final RMSwitch rmSwitch, final boolean isChecked) {
        final VendorDetailModel2 model = this.model;
        final SwitchableHolder owner = this.owner;
        u.e((Object)model, "$model");
        u.e((Object)owner, "this$0");
        // Checked maps to status 2 and unchecked to 0. applyStatus must run after setStatus so it
        // sees the new value.
        if (isChecked) {
            model.setStatus(2);
        }
        else {
            model.setStatus(0);
        }
        model.applyStatus();
        final TextView statusText = owner.getStatusText();
        u.e((Object)model, "model");
        String text;
        // The label follows the switch state, not the stored model state: "consent_on" when
        // checked, "consent_off" otherwise.
        if (isChecked) {
            text = LanguagesHelper.getStringWithDefaults(model.languagesHelper, "consent_on", null, null, 6, null);
        }
        else {
            if (isChecked) {
                throw new j_2();
            }
            text = LanguagesHelper.getStringWithDefaults(model.languagesHelper, "consent_off", null, null, 6, null);
        }
        statusText.setText((CharSequence)text);
    }
}
