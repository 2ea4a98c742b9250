/*
 * Lazy initializer that finds the RMSwitch with id item_switch in the stored row view;
 * SwitchItemViewHolder forces it during construction to style the switch.
 */
package app.consent.ui;

import android.view.View;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.switchlibrary.RMSwitch;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SwitchViewProvider extends Lambda implements Function0 {
    public final View view;

    public SwitchViewProvider(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        return (RMSwitch) view.findViewById(R.id.item_switch);
    }

}
