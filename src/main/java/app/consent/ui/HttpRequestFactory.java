/*
 * Injection provider that builds a new HttpRequestClient on every get, from a context, a
 * connectivity receiver and a user-agent interceptor fetched from their own providers at that
 * moment. The module is held and null-checked on each call but not passed to the client.
 */
package app.consent.ui;

import android.content.Context;

import app.consent.ui.network.HttpRequestClient;
import app.consent.ui.network.UserAgentInterceptor;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import javax.inject.Provider;

public final class HttpRequestFactory implements Provider {
  public final ModuleStub module;
  public final Provider<Context> contextProvider;
  public final Provider<ConnectivityReceiver> connectivityProvider;
  public final Provider<UserAgentInterceptor> httpRequestProvider;

  public HttpRequestFactory(ModuleStub module, Provider<Context> contextProvider, Provider<ConnectivityReceiver> connectivityProvider, Provider<UserAgentInterceptor> httpRequestProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.connectivityProvider = connectivityProvider;
    this.httpRequestProvider = httpRequestProvider;
  }

  @Override
  public Object get() {
    ModuleStub module = this.module;
    // Dependencies are fetched again on each call, so the scoping of each provider decides whether
    // separate clients share them.
    Context context = contextProvider.get();
    ConnectivityReceiver connectivityHelper = connectivityProvider.get();
    UserAgentInterceptor httpRequestHelper = httpRequestProvider.get();
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(connectivityHelper, "connectivityHelper");
    Intrinsics.checkNotNullParameter(httpRequestHelper, "httpRequestHelper");

    return new HttpRequestClient(context, connectivityHelper, httpRequestHelper);
  }
}
