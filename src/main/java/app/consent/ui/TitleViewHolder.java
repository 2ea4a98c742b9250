/*
 * Holder whose item view is itself the title; the TextView cast is deferred until titleView is
 * first read.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class TitleViewHolder extends BaseViewHolder {

    public final Lazy<TextView> titleView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        titleView = LazyKt.lazy(new TitleViewProvider(itemView));
    }
}
