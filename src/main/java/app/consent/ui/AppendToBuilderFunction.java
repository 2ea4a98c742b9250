package app.consent.ui;

import j.c0;
import j.k0.c.l_2;
import j.k0.d.u;
import j.k0.d.v;

public final class AppendToBuilderFunction extends v implements l_2 {
    public final StringBuilder builder;

    /**
     * Each call appends its argument to this same builder, so the results accumulate in call
     * order.
     */
    public AppendToBuilderFunction(StringBuilder builder) {
        super(1);
        this.builder = builder;
    }

    @Override
    public Object invoke(Object value) {
        String it = (String) value;
        u.e(it, "it");
        builder.append(it);
        return c0.a;
    }
}
