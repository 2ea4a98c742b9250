package app.consent.ui;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Every task goes to the single executor held by executor, which ExecutorSupplier builds.
 */
public final class BackgroundExecutor {
    public static final BackgroundExecutor INSTANCE = null;

    public static final Lazy<ThreadPoolExecutor> executor = LazyKt.lazy(ExecutorSupplier.INSTANCE);

    public static final void execute(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        ((ThreadPoolExecutor)executor.getValue()).execute(runnable);
    }
}
