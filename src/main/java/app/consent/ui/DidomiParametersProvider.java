/*
 * Supplies the initialization parameters held in the given SDK config on every get call. It throws
 * NullPointerException with a message when they are null.
 */
package app.consent.ui;

import io.didomi.sdk.DidomiInitializeParameters;

import java.util.Objects;

import javax.inject.Provider;

public final class DidomiParametersProvider implements Provider {
    public final SdkConfig params;

    public DidomiParametersProvider(SdkConfig config) {
        this.params = config;
    }

    @Override
    public Object get() {
        DidomiInitializeParameters parameters = params.parameters;
        Objects.requireNonNull(parameters, "Cannot return null from a non-@Nullable @Provides method");
        return parameters;
    }
}
