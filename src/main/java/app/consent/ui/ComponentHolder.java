/*
 * Keeps one process-wide ConsentComponent in a static field. initialize builds an AppComponent
 * from four parts: an AndroidModule over the context, a ConsentModule over the events repository,
 * an SdkConfig over the SDK parameters and both user repositories, and an empty ModuleStub. It
 * then stores that component, and getComponent returns it. initialize must run before any
 * getComponent call, and a second call replaces the stored component.
 */
package app.consent.ui;

import android.content.Context;

import app.consent.events.EventsRepository;
import app.consent.ui.useragent.UserAgentRepository;

import io.didomi.sdk.DidomiInitializeParameters;

import kotlin.jvm.internal.Intrinsics;

public final class ComponentHolder {
  public static ConsentComponent component;

  /**
   * Throws instead of returning null when initialize has not run yet.
   */
  public static final ConsentComponent getComponent() {
    ConsentComponent component2 = component;
    if (component2 != null) {
      return component2;
    }
    Intrinsics.throwUninitializedPropertyAccessException("component");
    throw null;
  }

  public static final void initialize(Context context, EventsRepository eventsRepository,
      UserAgentRepository userAgentRepository,
      OrganizationUserRepository organizationUserRepository, DidomiInitializeParameters parameters) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(eventsRepository, "eventsRepository");
    Intrinsics.checkNotNullParameter(userAgentRepository, "userAgentRepository");
    Intrinsics.checkNotNullParameter(organizationUserRepository, "organizationUserRepository");
    Intrinsics.checkNotNullParameter(parameters, "parameters");
    AndroidModule androidModule = new AndroidModule(context);
    ConsentModule consentModule = new ConsentModule(eventsRepository);
    SdkConfig sdkConfig = new SdkConfig(parameters, userAgentRepository, organizationUserRepository);
    ModuleStub moduleStub = new ModuleStub();
    AppComponent appComponent = new AppComponent(moduleStub, androidModule, sdkConfig, consentModule);
    Intrinsics.checkNotNullExpressionValue(appComponent, "builder.build()");
    component = appComponent;
  }
}
