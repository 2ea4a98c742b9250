/*
 * Supplies, as a no-argument Kotlin function, a new ThreadPoolExecutor on each invoke;
 * BackgroundExecutor's lazy holder calls it once.
 */
package app.consent.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorSupplier
        extends Lambda<ThreadPoolExecutor>
        implements Function0<ThreadPoolExecutor> {
    public static final ExecutorSupplier INSTANCE = new ExecutorSupplier();

    public ExecutorSupplier() {
        super(0);
    }

    @Override
    public ThreadPoolExecutor invoke() {
        // With an unbounded LinkedBlockingQueue, tasks beyond the running one wait in the queue
        // instead of starting a second thread. The 30-minute keep-alive applies only to threads
        // above the core size.
        return new ThreadPoolExecutor(
                1,
                2,
                30L,
                TimeUnit.MINUTES,
                new LinkedBlockingQueue());
    }
}
