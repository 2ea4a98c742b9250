/*
 * Zero-argument lazy initializer that returns the tristate switch with id purpose_bulk_switch from
 * the stored item view; it runs only when the lazy is first read.
 */
package app.consent.ui;

import android.view.View;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BulkSwitchProvider extends Lambda implements Function0 {
    public final View view;

    public BulkSwitchProvider(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        return (RMTristateSwitch) view.findViewById(R.id.purpose_bulk_switch);
    }

}
