/*
 * Returns the given view cast to TextView; a view of another type throws ClassCastException on
 * invoke.
 */
package app.consent.ui;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class TitleViewProvider implements Function0<TextView> {
    public final View view;

    @Override
    public TextView invoke() {
        return (TextView) view;
    }

    public TitleViewProvider(View view) {
        this.view = view;
    }
}
