/*
 * Yields true, so the pinned overlay is skipped, when no vendor has purposes; this is the opposite
 * of the test ItemTypeProvider uses.
 */
package app.consent.ui;

import h.a.a.vendors.VendorConsentModel;

import kotlin.jvm.functions.Function0;

public final class SeparatorVisibilityProvider implements Function0<Boolean> {
    public final VendorConsentModel model;

    @Override
    public Boolean invoke() {
        return !model.hasAnyVendorWithPurposes();
    }

    public SeparatorVisibilityProvider(VendorConsentModel model) {
        this.model = model;
    }
}
