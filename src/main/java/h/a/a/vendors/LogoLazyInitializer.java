package h.a.a.vendors;

import app.consent.ui.ColorStyler;
import app.consent.ui.ResourcesHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the logo from the model's theme on first access to logoLazy.
 */
public final class LogoLazyInitializer extends Lambda<Object> implements Function0<Object> {
    public final ResourcesHelper resourcesHelper;
    public final VendorConsentModel model;

    @Override
    public Object invoke() {
        return ColorStyler.INSTANCE.createBackground(resourcesHelper, model.getTheme(), null);
    }

    public LogoLazyInitializer(ResourcesHelper resourcesHelper, VendorConsentModel model) {
        // Zero arity: the logo is built without arguments.
        super(0);
        this.resourcesHelper = resourcesHelper;
        this.model = model;
    }
}
