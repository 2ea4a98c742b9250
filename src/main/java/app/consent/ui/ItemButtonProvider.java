/*
 * Zero-argument function that returns the detail button ImageView by id from the stored view, used
 * as the lazy initializer for a switch row's item button.
 */
package app.consent.ui;

import android.view.View;
import android.widget.ImageView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItemButtonProvider extends Lambda implements Function0 {
    public final View view;

    public ItemButtonProvider(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        return (ImageView) view.findViewById(R.id.item_detail_button);
    }

}
