/*
 * Zero-argument function object that finds the title TextView in the row view given at
 * construction, searching again on every invoke call.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TitleViewFinder extends Lambda implements Function0 {
    public final View itemView;

    public TitleViewFinder(View itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public final Object invoke() {
        return (TextView)this.itemView.findViewById(R.id.purpose_item_title);
    }
}
