/*
 * Provider that builds a new ConnectivityReceiver on every get call, using a Context taken from
 * the injected context provider.
 */
package app.consent.ui;

import android.content.Context;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ConnectivityReceiverFactory implements Provider<ConnectivityReceiver> {


    public final Provider<Context> contextProvider;
    public final ModuleStub module;

    public ConnectivityReceiverFactory(ModuleStub module, Provider<Context> contextProvider) {
        this.module=module;
        this.contextProvider=contextProvider;
    }

    @Override
    public ConnectivityReceiver get()
    {
        final ModuleStub module=this.module;
        final Context context=contextProvider.get();
        // Both checks run before construction: a null module throws NullPointerException, and a
        // null context throws with the name "context".
        Objects.requireNonNull(module);
        Intrinsics.checkNotNullParameter(context, "context");
        return new ConnectivityReceiver(context);
    }
}
