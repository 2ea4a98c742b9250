/*
 * Zero-argument function object that finds the icon ImageView in the row view given at
 * construction, searching again on every invoke call.
 */
package app.consent.ui;

import android.view.View;
import android.widget.ImageView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IconViewFinder extends Lambda implements Function0 {
    public final View itemView;

    public IconViewFinder(View itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public final Object invoke() {
        return (ImageView)this.itemView.findViewById(R.id.purpose_item_icon);
    }
}
