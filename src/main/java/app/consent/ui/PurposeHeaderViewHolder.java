/*
 * Header row holder whose title TextView is looked up by id lazily, on first read of titleView
 * rather than at construction.
 */
package app.consent.ui;

import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PurposeHeaderViewHolder extends BaseViewHolder {
    public final Lazy titleView;

    public PurposeHeaderViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        this.titleView = LazyKt.lazy(new TitleViewProvider(view));

    }
}
