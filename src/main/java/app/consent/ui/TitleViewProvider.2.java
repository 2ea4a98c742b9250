package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TitleViewProvider extends Lambda implements Function0 {
    public final View view;

    public TitleViewProvider(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        // No lookup: the root itself is cast, throwing on first access if it is not a TextView.
        return (TextView) view;
    }

}
