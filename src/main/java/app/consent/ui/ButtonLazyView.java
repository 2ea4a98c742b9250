/*
 * Supplies the given view cast to Button for lazy use. The cast, and any ClassCastException,
 * happens only when invoke runs.
 */
package app.consent.ui;

import android.view.View;
import android.widget.Button;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ButtonLazyView extends Lambda implements Function0 {
    public final View view;
    public ButtonLazyView(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        return (Button)this.view;
    }
}
