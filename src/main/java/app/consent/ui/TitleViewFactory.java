/*
 * Lazy initializer for the vendor row's title TextView. The holder's Lazy calls invoke once, on
 * first access, and caches the view it finds.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TitleViewFactory extends Lambda implements Function0 {
    public final View itemView;

    public TitleViewFactory(View view) {
        super(0);
        this.itemView = view;
    }

    @Override
    public final Object invoke() {
        return (TextView) this.itemView.findViewById(R.id.vendor_item_title);
    }
}
