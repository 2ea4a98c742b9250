package app.consent.ui;

import android.view.View;

import j.k0.d.u;

public final class VendorAccessibilityDelegate2 extends e.i.k.a {
    @Override // e.i.k.a
    public void d(View host, e.i.k.d0.b info) {
        u.e(host, "host");
        u.e(info, "info");
        ((e.i.k.a) this).a.onInitializeAccessibilityNodeInfo(host, info.a);
        info.j(null);
    }
}
