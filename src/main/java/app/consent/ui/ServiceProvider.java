/*
 * Injection provider that returns the ConsentSelectionState held in that class's static instance
 * field; the wrapped module is only null-checked.
 */
package app.consent.ui;

import java.util.Objects;

import javax.inject.Provider;

public final class ServiceProvider implements Provider {
    public final EmptyStub source;

    public ServiceProvider(EmptyStub uiModule) {
        this.source = uiModule;
    }

    @Override
    public Object get() {
        EmptyStub uiModule = this.source;
        Objects.requireNonNull(uiModule);
        ConsentSelectionState.Companion companion = ConsentSelectionState.Companion;
        ConsentSelectionState consentSelectionState = ConsentSelectionState.instance;
        // A null instance fails here with this message instead of being injected, so it has to be
        // set before the first get.
        Objects.requireNonNull(consentSelectionState, "Cannot return null from a non-@Nullable @Provides method");
        return consentSelectionState;
    }
}
