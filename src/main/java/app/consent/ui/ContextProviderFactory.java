/*
 * Hands out the Context held by the AndroidModule and returns the same object on every call. If
 * that field is null, it fails with a NullPointerException carrying a fixed message.
 */
package app.consent.ui;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

public final class ContextProviderFactory implements Provider {
    public final AndroidModule module;

    public ContextProviderFactory(AndroidModule androidModule) {
        this.module = androidModule;
    }

    @Override
    public Object get() {
        Context provideContext = this.module.context;
        Objects.requireNonNull(provideContext, "Cannot return null from a non-@Nullable @Provides method");
        return provideContext;
    }
}
