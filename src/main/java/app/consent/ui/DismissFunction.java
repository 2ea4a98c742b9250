package app.consent.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to ListRootAccessor.dismiss, handed to the header. Invoking it dismisses the
 * screen and returns Unit.
 */
public final class DismissFunction extends FunctionReferenceImpl implements Function0 {
    public DismissFunction(ListRootAccessor listRootAccessor) {
        super(0, listRootAccessor, ListRootAccessor.class, "dismiss", "dismiss()V", 0);
    }

    @Override
    public Object invoke() {
        ((ListRootAccessor) this.receiver).dismiss();
        return Unit.INSTANCE;
    }
}
