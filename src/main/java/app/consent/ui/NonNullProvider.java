/*
 * Injection provider that returns the module's service and throws NullPointerException with a
 * message when that field is null.
 */
package app.consent.ui;

import javax.inject.Provider;

import java.util.Objects;

public final class NonNullProvider implements Provider {
    public final ServiceModule module;

    public NonNullProvider(ServiceModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        ModuleService service = module.service;
        Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
