package app.consent.ui;

import android.content.Context;

import app.consent.ui.network.HttpRequestClient;
import app.consent.ui.network.UserAgentInterceptor;

import j.k0.d.u;

import java.util.Objects;

/**
 * Builds a new HttpRequestClient on every get(), fetching each dependency fresh from its provider.
 */
public final class HttpRequestFactory implements i.a.a {
  public final ModuleStub module;
  public final i.a.a<Context> contextProvider;
  public final i.a.a<ConnectivityReceiver> connectivityProvider;
  public final i.a.a<UserAgentInterceptor> httpRequestProvider;

  public HttpRequestFactory(ModuleStub module, i.a.a<Context> contextProvider, i.a.a<ConnectivityReceiver> connectivityProvider, i.a.a<UserAgentInterceptor> httpRequestProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.connectivityProvider = connectivityProvider;
    this.httpRequestProvider = httpRequestProvider;
  }

  @Override
  public Object get() {
    ModuleStub module = this.module;
    // All three providers are called before any null check runs.
    Context context = contextProvider.get();
    ConnectivityReceiver connectivityHelper = connectivityProvider.get();
    UserAgentInterceptor httpRequestHelper = httpRequestProvider.get();
    // The module is only checked here; it takes no part in building the client.
    Objects.requireNonNull(module);
    u.e(context, "context");
    u.e(connectivityHelper, "connectivityHelper");
    u.e(httpRequestHelper, "httpRequestHelper");

    return new HttpRequestClient(context, connectivityHelper, httpRequestHelper);
  }
}
