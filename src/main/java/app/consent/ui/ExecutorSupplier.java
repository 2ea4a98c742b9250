package app.consent.ui;

import j.k0.c.a;
import j.k0.d.v;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorSupplier
        extends v
        implements a<ThreadPoolExecutor> {
    public static final ExecutorSupplier INSTANCE = new ExecutorSupplier();

    public ExecutorSupplier() {
        super(0);
    }

    @Override
    public ThreadPoolExecutor invoke() {
        // With an unbounded queue, new tasks wait in the queue instead of starting a second
        // thread. They run in submission order on the core thread.
        return new ThreadPoolExecutor(
                1,
                2,
                30L,
                TimeUnit.MINUTES,
                new LinkedBlockingQueue());
    }
}
