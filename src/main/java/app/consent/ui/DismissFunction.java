package app.consent.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to VendorsFragment.dismiss, handed to the header. Invoking it dismisses the
 * screen and returns Unit.
 */
public final class DismissFunction extends FunctionReferenceImpl implements Function0 {
    public DismissFunction(VendorsFragment fragment) {
        super(0, fragment, VendorsFragment.class, "dismiss", "dismiss()V", 0);
    }

    @Override
    public Object invoke() {
        ((VendorsFragment) this.receiver).dismiss();
        return Unit.INSTANCE;
    }
}
