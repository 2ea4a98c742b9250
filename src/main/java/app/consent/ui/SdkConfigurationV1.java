/*
 * Gson-mapped configuration read from the purposes, vendors, languages and gdprCountryCodes JSON
 * keys. The constructor sets empty defaults, but Gson writes null into a field when the JSON holds
 * an explicit null. Every getter therefore falls back to an empty list or a default Languages
 * instead of returning null. Special features always come back empty. The two translation maps are
 * plain mutable fields outside equals, hashCode and toString.
 */
package app.consent.ui;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.models.SpecialFeature;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Configuration provider for IAB TCFV1
public final class SdkConfigurationV1 implements VendorConfig2 {
    /**
     * Final fields are still assigned by Gson through reflection, overriding the constructor's
     * defaults.
     */
    @SerializedName("purposes")
    private final List<Purpose> purposes;
    @SerializedName("vendors")
    private final List<Vendor> vendors;
    @SerializedName("languages")
    private final Languages languages;
    @SerializedName("gdprCountryCodes")
    private final List<String> gdprCountryCodes;
    /**
     * Public and mutable, so callers fill it directly; getTranslations returns it by reference.
     */
    public Map<String, String> purposeNames = new LinkedHashMap<>();
    /**
     * Returned by reference from getCountryTranslations, so caller changes show through.
     */
    public Map<String, String> vendorNames = new LinkedHashMap<>();

    public SdkConfigurationV1() {
        List<Purpose> list = CollectionsKt.emptyList();
        List<Vendor> list2 = CollectionsKt.emptyList();
        // Same default Languages that getLanguages builds when the field is null.
        Languages languages = new Languages(null, null, null, 7);
        List<String> list3 = CollectionsKt.emptyList();
        this.purposes = list;
        this.vendors = list2;
        this.languages = languages;
        this.gdprCountryCodes = list3;
    }

    @Override
    public List<Vendor> getVendors() {
        List<Vendor> list = this.vendors;
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    @Override
    public Map<String, String> getTranslations() {
        // Returns the live map, not a copy.
        return this.purposeNames;
    }

    @Override
    public Map<String, String> getCountryTranslations() {
        return this.vendorNames;
    }

    @Override
    public Languages getLanguages() {
        Languages languages = this.languages;
        if (languages == null) {
            languages = new Languages(null, null, null, 7);
        }
        return languages;
    }

    @Override
    public List<Purpose> getPurposes() {
        List<Purpose> list = this.purposes;
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    @Override
    public List<SpecialFeature> getSpecialFeatures() {
        return CollectionsKt.emptyList();
    }

    @Override
    public List<String> getGdprCountryCodes() {
        List<String> list = this.gdprCountryCodes;
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SdkConfigurationV1)) {
            return false;
        }
        SdkConfigurationV1 other = (SdkConfigurationV1) object;
        if (Intrinsics.areEqual(this.purposes, other.purposes)) {
            return Intrinsics.areEqual(this.vendors, other.vendors) && Intrinsics.areEqual(this.languages, other.languages) && Intrinsics.areEqual(this.gdprCountryCodes, other.gdprCountryCodes);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same four fields, with null counted as 0, so it
        // agrees with equals.
        List<Purpose> list = this.purposes;
        int codesHash = 0;
        int hashCode = (list == null ? 0 : list.hashCode()) * 31;
        List<Vendor> list2 = this.vendors;
        int hashCode2 = (hashCode + (list2 == null ? 0 : list2.hashCode())) * 31;
        Languages languages2 = this.languages;
        int hashCode3 = (hashCode2 + (languages2 == null ? 0 : languages2.hashCode())) * 31;
        List<String> list3 = this.gdprCountryCodes;
        if (list3 != null) {
            codesHash = list3.hashCode();
        }
        return hashCode3 + codesHash;
    }

    @Override
    public String toString() {
        List<Purpose> list = this.purposes;
        List<Vendor> list2 = this.vendors;
        Languages languages2 = this.languages;
        List<String> list3 = this.gdprCountryCodes;
        StringBuilder sb = new StringBuilder();
        // Labels use TCFV1 names that differ from the field names.
        sb.append("SDKConfigurationTCFV1(purposesTCFV1=");
        sb.append(list);
        sb.append(", vendorsTCFV1=");
        sb.append(list2);
        sb.append(", languagesTCFV1=");
        sb.append(languages2);
        sb.append(", gdprCountryCodesTCFV1=");
        sb.append(list3);
        sb.append(")");
        return sb.toString();
    }
}
