/*
 * Lazy initializer that finds the vendor row's tristate switch by id. VendorItemViewHolder wraps
 * it in LazyKt.lazy, so findViewById runs once, on the first getSwitchView call.
 */
package app.consent.ui;

import android.view.View;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SwitchViewFactory extends Lambda implements Function0 {
    public final View itemView;

    public SwitchViewFactory(View view) {
        super(0);
        this.itemView = view;
    }

    @Override
    public final Object invoke() {
        return (RMTristateSwitch) this.itemView.findViewById(R.id.vendor_item_switch);
    }
}
