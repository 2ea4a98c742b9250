/*
 * Lets Kotlin code close the user-information sheet: invoking it dismisses the fragment and
 * returns Unit.
 */
package app.consent.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0<Unit> {
    private final UserInfoDialogFragment fragment;

    @Override
    public Unit invoke() {
        fragment.dismiss();
        return Unit.INSTANCE;
    }

    public DismissAction(UserInfoDialogFragment fragment) {
        this.fragment = fragment;
    }
}
