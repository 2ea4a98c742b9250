// Stand-in for the consent SDK's vendor (io.didomi.sdk is not served): a partner of the vendor list with the ids
// of the purposes it uses under each legal basis. Kept in sets and maps, so equal by id.
package io.didomi.sdk;

import io.didomi.sdk.models.DeviceStorageDisclosures;
import io.didomi.sdk.models.VendorNamespaces;

import java.util.ArrayList;
import java.util.List;

public class Vendor {
    private String id;
    private String iabId;
    private String name;
    private String policyUrl;
    private VendorNamespaces namespaces;
    private List<String> purposeIds;
    private List<String> legIntPurposeIds;
    private List<String> flexiblePurposeIds;
    private List<String> specialPurposeIds;
    private List<String> featureIds;
    private List<String> specialFeatureIds;
    private List<String> essentialPurposeIds;
    private Long cookieMaxAgeSeconds;
    private boolean usesNonCookieAccess;
    private String deviceStorageDisclosureUrl;
    private DeviceStorageDisclosures deviceStorageDisclosures;

    public String getId() {
        return id;
    }

    public String getIabId() {
        return iabId;
    }

    public boolean isIABVendor() {
        return iabId != null;
    }

    public String getName() {
        return name;
    }

    public String getPrivacyPolicyUrl() {
        return policyUrl;
    }

    public VendorNamespaces getNamespaces() {
        return namespaces;
    }

    public List<String> getPurposeIds() {
        return orEmpty(purposeIds);
    }

    public void setPurposeIds(List<String> purposeIds) {
        this.purposeIds = purposeIds;
    }

    public List<String> getLegIntPurposeIds() {
        return orEmpty(legIntPurposeIds);
    }

    public void setLegIntPurposeIds(List<String> legIntPurposeIds) {
        this.legIntPurposeIds = legIntPurposeIds;
    }

    public List<String> getFlexiblePurposeIds() {
        return orEmpty(flexiblePurposeIds);
    }

    public List<String> getSpecialPurposeIds() {
        return orEmpty(specialPurposeIds);
    }

    public List<String> getFeatureIds() {
        return orEmpty(featureIds);
    }

    public List<String> getSpecialFeatureIds() {
        return orEmpty(specialFeatureIds);
    }

    public void setSpecialFeatureIds(List<String> specialFeatureIds) {
        this.specialFeatureIds = specialFeatureIds;
    }

    public List<String> getEssentialPurposeIds() {
        return orEmpty(essentialPurposeIds);
    }

    public Long getCookieMaxAgeSeconds() {
        return cookieMaxAgeSeconds;
    }

    public boolean getUsesNonCookieAccess() {
        return usesNonCookieAccess;
    }

    /** A storage duration or other means of storage is told. */
    public boolean getHasDeviceStorageInfo() {
        return cookieMaxAgeSeconds != null || usesNonCookieAccess;
    }

    public String getDeviceStorageDisclosureUrl() {
        return deviceStorageDisclosureUrl;
    }

    public DeviceStorageDisclosures getDeviceStorageDisclosures() {
        return deviceStorageDisclosures;
    }

    public void setDeviceStorageDisclosures(DeviceStorageDisclosures deviceStorageDisclosures) {
        this.deviceStorageDisclosures = deviceStorageDisclosures;
    }

    public boolean getHasDeviceStorageDisclosures() {
        return deviceStorageDisclosures != null && deviceStorageDisclosures.getDisclosures() != null
                && !deviceStorageDisclosures.getDisclosures().isEmpty();
    }

    /** The disclosures are in hand, or there is nowhere to load them from. */
    public boolean isDeviceStorageDisclosureComplete() {
        return deviceStorageDisclosures != null || deviceStorageDisclosureUrl == null;
    }

    /**
     * An IAB vendor takes what the app's configuration adds for the same partner: its own name and policy when the
     * IAB list has none, its namespaces and its essential purposes.
     */
    public void mergeWithDidomiVendor(Vendor didomiVendor) {
        if (name == null) {
            name = didomiVendor.name;
        }
        if (policyUrl == null) {
            policyUrl = didomiVendor.policyUrl;
        }
        namespaces = didomiVendor.namespaces;
        essentialPurposeIds = didomiVendor.getEssentialPurposeIds();
    }

    private static List<String> orEmpty(List<String> ids) {
        return ids != null ? ids : new ArrayList<>();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Vendor && id.equals(((Vendor) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
