package app.consent.ui;

import app.consent.ui.useragent.UserAgentRepository;

import java.util.Objects;

public final class ModuleValueProvider implements i.a.a {
    public final SdkConfig module;

    public ModuleValueProvider(final SdkConfig module) {
        this.module = module;
    }

    @Override
    public Object get() {
        final SdkConfig module = this.module;
        final UserAgentRepository userAgentRepository = module.userAgentRepository;
        // Fails with NullPointerException and this message if the module holds no user agent
        // repository.
        Objects.requireNonNull(userAgentRepository, "Cannot return null from a non-@Nullable @Provides method");
        return userAgentRepository;
    }
}
