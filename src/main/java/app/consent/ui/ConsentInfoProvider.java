/*
 * Read and write access to consent data: feature, special-purpose and vendor maps keyed by string,
 * a last-updated string, and several version numbers.
 */
package app.consent.ui;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.models.Feature;
import io.didomi.sdk.models.SpecialPurpose;

import java.util.Map;

public interface ConsentInfoProvider {
    Map<String, Feature> getFeatures();

    String getLastUpdated();

    Map<String, SpecialPurpose> getSpecialPurposes();

    int getTcfPolicyVersion();

    int getVendorListVersion();

    void setVendorListVersion(int version);

    Map<String, Vendor> getVendors();

    int getVersion();
}
