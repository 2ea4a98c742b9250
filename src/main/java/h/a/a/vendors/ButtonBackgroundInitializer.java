package h.a.a.vendors;

import app.consent.ui.ColorStyler;
import app.consent.ui.ResourcesHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the background from the model's theme on first access to buttonBackground.
 */
public final class ButtonBackgroundInitializer extends Lambda<Object> implements Function0<Object> {
    public final ResourcesHelper resourcesHelper;
    public final VendorConsentModel model;

    @Override
    public Object invoke() {
        return ColorStyler.INSTANCE.createBackground(resourcesHelper, model.getTheme(), null);
    }

    public ButtonBackgroundInitializer(ResourcesHelper resourcesHelper, VendorConsentModel model) {
        // Zero arity: the background is built without arguments.
        super(0);
        this.resourcesHelper = resourcesHelper;
        this.model = model;
    }
}
