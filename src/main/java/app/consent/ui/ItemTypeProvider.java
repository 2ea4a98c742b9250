/*
 * Chooses which view type VendorsSeparatorDecoration separates: 2 when any vendor has purposes,
 * otherwise 1, evaluated once through a lazy.
 */
package app.consent.ui;

import h.a.a.vendors.VendorConsentModel;

import kotlin.jvm.functions.Function0;

public final class ItemTypeProvider implements Function0<Integer> {
    public final VendorConsentModel model;

    @Override
    public Integer invoke() {
        return model.hasAnyVendorWithPurposes() ? 2 : 1;
    }

    public ItemTypeProvider(VendorConsentModel model) {
        this.model = model;
    }
}
