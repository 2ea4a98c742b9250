/*
 * Dismisses the given dialog whenever it receives false and does nothing on true. JobController
 * feeds it the values of the consent flow.
 */
package app.consent.ui;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DismissOnFalseLambda extends Lambda implements Function1 {
    public final DialogFragment fragment;

    public DismissOnFalseLambda(DialogFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        // A null argument fails here on unboxing.
        if (!bool.booleanValue()) {
            this.fragment.dismiss();
        }
        return Unit.INSTANCE;
    }
}
