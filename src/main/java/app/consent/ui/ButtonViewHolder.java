package app.consent.ui;

import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonViewHolder extends BaseViewHolder {
    public final Lazy button;
    public final PurposeAdapter.Callback callbacks;

    public ButtonViewHolder(View view, PurposeAdapter.Callback callback) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        Intrinsics.checkNotNullParameter(callback, "callbacks");
        this.callbacks = callback;
        // The button is resolved only on first access to button. The callbacks are
        // checked non-null at construction.
        this.button = LazyKt.lazy(new ButtonLazyView(view));
    }
}
