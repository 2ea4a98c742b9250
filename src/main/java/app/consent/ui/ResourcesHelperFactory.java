/*
 * Supplies a new ResourcesHelper around the injected Context on each get(). The module is only
 * null-checked and plays no part in building the helper.
 */
package app.consent.ui;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

public final class ResourcesHelperFactory implements Provider<ResourcesHelper> {
  public final ModuleStub module;

  public final Provider<Context> contextProvider;

  public ResourcesHelperFactory(ModuleStub module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourcesHelper get() {
    ModuleStub module = this.module;
    Context context = contextProvider.get();
    // A null module fails here, after the Context was already fetched.
    Objects.requireNonNull(module);
    return new ResourcesHelper(context);
  }
}
