/*
 * Zero-argument function object that finds the tristate switch in the row view given at
 * construction, searching again on every invoke call.
 */
package app.consent.ui;

import android.view.View;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SwitchViewFinder extends Lambda implements Function0 {
    public final View itemView;

    public SwitchViewFinder(View itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public final Object invoke() {
        return (RMTristateSwitch)this.itemView.findViewById(R.id.purpose_item_switch);
    }
}
