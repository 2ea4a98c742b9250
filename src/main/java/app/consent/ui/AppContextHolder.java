package app.consent.ui;

import android.content.Context;

import j.k0.d.u;

/**
 * Holds the context given at construction; the field is final.
 */
public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        u.e(context, "context");
        this.context = context;
    }
}
