/*
 * Builds an ApiEventsRepository from five provided collaborators and subscribes it to the
 * ConnectivityReceiver's listener set before handing it out, so the repository is called back each
 * time that receiver sees a connection come up. Every get() call asks each provider for a value
 * and constructs a fresh repository; nothing is cached in this factory.
 */
package app.consent.ui;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import javax.inject.Provider;

import app.consent.ui.apievents.ApiEventsRepository;
import app.consent.ui.http.HttpRequestHelper;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ApiEventListenerFactory implements Provider {
    public final Provider<ApiEventFactory> apiEventFactoryProvider;
    public final Provider<CoroutineDispatcher> dispatcherProvider;
    public final Provider<ConnectivityReceiver> connectivityReceiverProvider;

    public final EmptyPlaceholder placeholder;
    public final Provider<ContextHelper> contextHelperProvider;
    public final Provider<HttpRequestHelper> httpRequestHelperProvider;

    public ApiEventListenerFactory(EmptyPlaceholder emptyPlaceholder, Provider<ApiEventFactory> apiEventFactoryProvider, Provider<ConnectivityReceiver> connectivityReceiverProvider, Provider<ContextHelper> contextHelperProvider, Provider<HttpRequestHelper> httpRequestHelperProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        this.placeholder = emptyPlaceholder;
        this.apiEventFactoryProvider = apiEventFactoryProvider;
        this.connectivityReceiverProvider = connectivityReceiverProvider;
        this.contextHelperProvider = contextHelperProvider;
        this.httpRequestHelperProvider = httpRequestHelperProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        EmptyPlaceholder emptyPlaceholder = this.placeholder;
        ApiEventFactory apiEventFactory = this.apiEventFactoryProvider.get();
        ConnectivityReceiver connectivityReceiver = this.connectivityReceiverProvider.get();
        ContextHelper contextHelper = this.contextHelperProvider.get();
        HttpRequestHelper httpRequestHelper = this.httpRequestHelperProvider.get();
        CoroutineDispatcher dispatcher = this.dispatcherProvider.get();
        // All providers are called first and the results checked afterwards, so a null from any
        // provider fails here under its parameter name instead of reaching the repository
        // constructor.
        Objects.requireNonNull(emptyPlaceholder);
        Intrinsics.checkNotNullParameter(apiEventFactory, "apiEventsFactory");
        Intrinsics.checkNotNullParameter(connectivityReceiver, "connectivityHelper");
        Intrinsics.checkNotNullParameter(contextHelper, "contextHelper");
        Intrinsics.checkNotNullParameter(httpRequestHelper, "httpRequestHelper");
        Intrinsics.checkNotNullParameter(dispatcher, "coroutineDispatcher");
        ApiEventsRepository repository = new ApiEventsRepository(apiEventFactory, connectivityReceiver, contextHelper, httpRequestHelper, dispatcher);
        Intrinsics.checkNotNullParameter(repository, "listener");
        // The listener is registered with the same receiver instance the repository was built
        // with. The contains check skips an equal listener already present, which the set would
        // ignore anyway.
        if (!connectivityReceiver.listeners.contains(repository)) {
            connectivityReceiver.listeners.add(repository);
        }
        return repository;
    }
}
