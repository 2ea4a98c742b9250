/*
 * Wraps the Context from the given provider in a new AppContextHolder on every get() call; the
 * provider is queried each time and nothing is cached.
 */
package app.consent.ui;

import android.content.Context;

import javax.inject.Provider;

public final class AppContextHolderFactory implements Provider {
    public final Provider<Context> contextProvider;

    public AppContextHolderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        return new AppContextHolder(context);
    }
}
