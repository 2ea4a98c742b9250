package app.consent.ui;

import java.util.Objects;

import k.a.n0;

public final class IoDispatcherProvider implements i.a.a
{
    @Override
    public Object get() {
        final n0 io = k.a.e1.getIO();
        // Throws NullPointerException with this message if getIO() returns null.
        Objects.requireNonNull((Object)io, "Cannot return null from a non-@Nullable @Provides method");
        return io;
    }
    
    /**
     * Provides one shared instance, created when this holder class is first loaded.
     */
    public static final class InstanceHolder
    {
        public static final IoDispatcherProvider INSTANCE = new IoDispatcherProvider();
    }
}
