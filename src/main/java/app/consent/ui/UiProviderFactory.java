/*
 * Picks the consent UI implementation for the device. It returns a TvConsentState when the
 * SdkSettings from the provider report a TV device, and a ConsentDialogManager otherwise.
 */
package app.consent.ui;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import javax.inject.Provider;

public final class UiProviderFactory implements Provider {
    public final EmptyStub emptyStub;
    public final Provider<SdkSettings> contextHelperProvider;

    public UiProviderFactory(EmptyStub emptyStub, Provider<SdkSettings> contextHelperProvider) {
        this.emptyStub = emptyStub;
        this.contextHelperProvider = contextHelperProvider;
    }

    @Override
    public Object get() {
        EmptyStub emptyStub = this.emptyStub;
        SdkSettings contextHelper = this.contextHelperProvider.get();
        // The stub must be non-null, or get() throws before the settings are consulted.
        Objects.requireNonNull(emptyStub);
        Intrinsics.checkNotNullParameter(contextHelper, "contextHelper");
        // A new instance is built on every call, chosen by isTvDevice at that moment.
        return contextHelper.isTvDevice() ? new TvConsentState() : new ConsentDialogManager();
    }
}
