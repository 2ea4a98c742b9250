/*
 * Supplies the coroutine IO dispatcher for dependency injection, failing with NullPointerException
 * if Dispatchers.getIO() returned null.
 */
package app.consent.ui;

import java.util.Objects;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class IoDispatcherProvider implements Provider
{
    @Override
    public Object get() {
        final CoroutineDispatcher io = Dispatchers.getIO();
        Objects.requireNonNull(io, "Cannot return null from a non-@Nullable @Provides method");
        return io;
    }
    
    /**
     * Shared single instance, created when InstanceHolder is first loaded.
     */
    public static final class InstanceHolder
    {
        public static final IoDispatcherProvider INSTANCE = new IoDispatcherProvider();
    }
}
