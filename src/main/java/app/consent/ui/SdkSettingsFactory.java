/*
 * Builds a new SdkSettings from the current Context and Didomi initialization parameters on each
 * get. Both values are fetched first and then checked non-null, so a missing one fails before
 * construction. Each call returns a separate instance.
 */
package app.consent.ui;

import android.content.Context;

import io.didomi.sdk.DidomiInitializeParameters;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class SdkSettingsFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<DidomiInitializeParameters> parametersProvider;
    public final ModuleStub module;

    public SdkSettingsFactory(
            ModuleStub moduleStub,
            Provider<Context> contextProvider,
            Provider<DidomiInitializeParameters> parametersProvider) {
        this.module = moduleStub;
        this.contextProvider = contextProvider;
        this.parametersProvider = parametersProvider;
    }

    @Override
    public Object get() {
        ModuleStub moduleStub = this.module;
        Context context = this.contextProvider.get();
        DidomiInitializeParameters parameters = this.parametersProvider.get();
        // A null module throws NullPointerException here, before the provided values are checked.
        Objects.requireNonNull(moduleStub);
        // Kotlin's checks throw with the names context or parameters, so the message identifies
        // which provider returned null.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        SdkSettings sdkSettings = new SdkSettings(context, parameters);
        return sdkSettings;
    }
}
