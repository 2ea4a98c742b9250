package app.consent.ui;

import j.g_2;
import j.h_2;
import j.k0.d.u;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Every task goes to the single executor held by executor$delegate, which ExecutorSupplier builds.
 */
public final class BackgroundExecutor {
    public static final BackgroundExecutor INSTANCE = null;

    public static final g_2<ThreadPoolExecutor> executor$delegate = h_2.lazy(ExecutorSupplier.INSTANCE);

    public static final void execute(Runnable runnable) {
        u.e(runnable, "runnable");
        ((ThreadPoolExecutor)executor$delegate.getValue()).execute(runnable);
    }
}
