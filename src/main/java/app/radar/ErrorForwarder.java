package app.radar;

import androidx.core.util.Consumer;

public final class ErrorForwarder implements f.f.b.d.q.e_2 {
    public final Consumer consumer;

    public ErrorForwarder(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override // f.f.b.d.q.e_2
    public final void a(Exception exc) {
        // Only exceptions of type g_2 are passed on; any other exception reaches the consumer as
        // null.
        this.consumer.accept(exc instanceof f.f.b.d.f.m.g_2 ? (f.f.b.d.f.m.g_2) exc : null);
    }
}
