/*
 * Hands out the user agent repository held by a configuration module, so injection code can ask
 * for it on demand through the Provider interface.
 */
package app.consent.ui;

import app.consent.ui.useragent.UserAgentRepository;

import java.util.Objects;

import javax.inject.Provider;

public final class UserAgentRepositoryProvider implements Provider {
    public final SdkConfig module;

    public UserAgentRepositoryProvider(final SdkConfig module) {
        this.module = module;
    }

    @Override
    public Object get() {
        final SdkConfig module = this.module;
        // The module's field is read on every get(), so a repository assigned later is picked up
        // by the next call.
        final UserAgentRepository userAgentRepository = module.userAgentRepository;
        // Fails with NullPointerException and this message if the module holds no user agent
        // repository.
        Objects.requireNonNull(userAgentRepository, "Cannot return null from a non-@Nullable @Provides method");
        return userAgentRepository;
    }
}
