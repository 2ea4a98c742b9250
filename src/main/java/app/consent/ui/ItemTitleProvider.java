/*
 * Lazy initializer that finds the item title TextView in the row's root view; SwitchItemViewHolder
 * reads it through getTitleView.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItemTitleProvider extends Lambda implements Function0 {
    public final View view;

    public ItemTitleProvider(View rootView) {
        super(0);
        this.view = rootView;
    }

    @Override
    public Object invoke() {
        return (TextView) view.findViewById(R.id.item_title);
    }

}
