/*
 * Vendor list data that Gson reads from JSON through the SerializedName fields. The three maps
 * default to empty when their keys are absent, and lastUpdated stays null. The JSON
 * vendorListVersion is read through getVersion. getVendorListVersion and setVendorListVersion work
 * on the separate position field, which starts at 0.
 */
package app.consent.ui;

import com.google.gson.annotations.SerializedName;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.models.Feature;
import io.didomi.sdk.models.SpecialPurpose;

import kotlin.collections.MapsKt;

import java.util.Map;

public final class VendorList implements ConsentInfoProvider {
    @SerializedName("lastUpdated")
    private String lastUpdated;
    @SerializedName("specialPurposes")
    private final Map<String, SpecialPurpose> specialPurposes;
    @SerializedName("features")
    private final Map<String, Feature> features;
    @SerializedName("vendorListVersion")
    private int vendorListVersion;
    @SerializedName("vendors")
    private final Map<String, Vendor> vendors;
    /**
     * 2 unless the JSON carries another number.
     */
    @SerializedName("tcfPolicyVersion")
    private int tcfPolicyVersion = 2;
    /**
     * Independent of the JSON vendorListVersion field; only the two vendor-list-version accessors
     * touch it in this class.
     */
    public int position;

    public VendorList() {
        this.features = MapsKt.emptyMap();
        this.vendors = MapsKt.emptyMap();
        this.specialPurposes = MapsKt.emptyMap();
    }

    @Override
    public void setVendorListVersion(int position) {
        this.position = position;
    }

    @Override
    public Map<String, SpecialPurpose> getSpecialPurposes() {
        // Returns the map object itself, so callers get the same instance on every call; the other
        // map getters behave the same way.
        return this.specialPurposes;
    }

    @Override
    public Map<String, Feature> getFeatures() {
        return this.features;
    }

    @Override
    public int getVendorListVersion() {
        return this.position;
    }

    @Override
    public String getLastUpdated() {
        return this.lastUpdated;
    }

    @Override
    public int getTcfPolicyVersion() {
        return this.tcfPolicyVersion;
    }

    @Override
    public int getVersion() {
        return this.vendorListVersion;
    }

    @Override
    public Map<String, Vendor> getVendors() {
        return this.vendors;
    }
}
