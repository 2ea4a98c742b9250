/*
 * Injection provider that constructs a new NetworkClient on every get() call from four injected
 * providers; nothing is cached here, so whether the client or its parts are shared depends on how
 * this factory and those providers are scoped.
 */
package app.consent.ui;

import app.consent.ui.network.UserAgentInterceptor;

import javax.inject.Provider;

public final class NetworkClientFactory implements Provider {
    /**
     * Field names do not match their generic types; get() passes the values in field order by
     * type: configuration repository, connectivity receiver, user agent interceptor, then app
     * context holder.
     */
    public final Provider<ConfigurationRepository> dataSourceProvider;
    public final Provider<ConnectivityReceiver> userAgentProvider;
    public final Provider<UserAgentInterceptor> configProvider;
    public final Provider<AppContextHolder> repositoryProvider;

    public NetworkClientFactory(
        Provider<ConfigurationRepository> dataSourceProvider,
        Provider<ConnectivityReceiver> userAgentProvider,
        Provider<UserAgentInterceptor> configProvider,
        Provider<AppContextHolder> repositoryProvider
    ) {
        this.dataSourceProvider = dataSourceProvider;
        this.userAgentProvider = userAgentProvider;
        this.configProvider = configProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return new NetworkClient(
                this.dataSourceProvider.get(),
                this.userAgentProvider.get(),
                this.configProvider.get(),
                this.repositoryProvider.get()
        );
    }

}
