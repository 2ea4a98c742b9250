/*
 * Injection provider that builds a new UserAgentInterceptor around the repository provider's
 * current value on each get() call; both the module and the repository must be non-null.
 */
package app.consent.ui;

import app.consent.ui.network.UserAgentInterceptor;
import app.consent.ui.useragent.UserAgentRepository;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class UserAgentProviderFactory implements Provider {

    public final ModuleStub module;
    public final Provider<UserAgentRepository> userAgentRepositoryProvider;

    public UserAgentProviderFactory(ModuleStub module, Provider<UserAgentRepository> repositoryProvider) {
        this.module = module;
        this.userAgentRepositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        ModuleStub module = this.module;
        // The repository is fetched before the module check, so the repository provider runs even
        // when the module is null and get() then throws.
        UserAgentRepository repository = this.userAgentRepositoryProvider.get();
        Objects.requireNonNull(module);
        Intrinsics.checkNotNullParameter(repository, "userAgentRepository");
        return new UserAgentInterceptor(repository);
    }
}
