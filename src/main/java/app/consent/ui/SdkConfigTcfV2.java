/*
 * Holds a TCF v2 SDK configuration that Gson reads from JSON through the SerializedName fields,
 * plus two public mutable string maps. The no-arg constructor sets every serialized field to an
 * empty list or a default Languages, so JSON keys that are absent keep those values. An explicit
 * JSON null can still leave a field null, which is why each getter substitutes the same kind of
 * default. Equality, hashing and toString cover only the five serialized fields.
 */
package app.consent.ui;

import com.google.gson.annotations.SerializedName;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.models.SpecialFeature;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SdkConfigTcfV2 implements VendorConfig2 {
    @SerializedName("languages")
    private final Languages languages;
    @SerializedName("gdprCountryCodes")
    private final List<String> gdprCountryCodes;
    @SerializedName("purposesV2")
    private final List<Purpose> purposes;
    @SerializedName("vendors")
    private final List<Vendor> vendors;
    @SerializedName("specialFeatures")
    private final List<SpecialFeature> specialFeatures;

    /**
     * getTranslations returns this live map itself, so changes made through the getter show up
     * here.
     */
    public Map<String, String> purposeDescriptions = new LinkedHashMap<>();

    /**
     * getCountryTranslations also returns this live map itself.
     */
    public Map<String, String> specialFeatureDescriptions = new LinkedHashMap<>();

    public SdkConfigTcfV2() {
        super();
        this.purposes = CollectionsKt.emptyList();
        this.vendors = CollectionsKt.emptyList();
        this.specialFeatures = CollectionsKt.emptyList();
        // getLanguages uses the same Languages arguments for its fallback.
        this.languages = new Languages(null, null, null, 7);
        this.gdprCountryCodes = CollectionsKt.emptyList();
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
        return this.purposeDescriptions;
    }

    @Override
    public Map<String, String> getCountryTranslations() {
        return this.specialFeatureDescriptions;
    }

    @Override
    public Languages getLanguages() {
        Languages languages2 = this.languages;
        if (languages2 != null) {
            return languages2;
        }
        // While the field is null, each call builds a fresh default, so two calls return different
        // objects.
        return new Languages(null, null, null, 7);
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
        List<SpecialFeature> list = this.specialFeatures;
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        return list;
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
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SdkConfigTcfV2)) {
            return false;
        }
        SdkConfigTcfV2 other = (SdkConfigTcfV2) obj;
        // The two description maps are left out of equals, so configs that differ only there are
        // equal.
        if (!Intrinsics.areEqual(this.purposes, other.purposes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vendors, other.vendors)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.specialFeatures, other.specialFeatures)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.languages, other.languages)) {
            return false;
        }
        return Intrinsics.areEqual(this.gdprCountryCodes, other.gdprCountryCodes);
    }

    @Override
    public int hashCode() {
        int codesHash = 0;
        // Null fields count as 0 in the 31-multiplier chain. Example: with every list empty (hash
        // 1 each) and languages null, the result is (((1*31+1)*31+1)*31+0)*31+1 = 954274.
        int hashCode = ((this.purposes == null ? 0 : this.purposes.hashCode()) * 31) + (this.vendors == null ? 0 : this.vendors.hashCode());
        int hashCode2 = (hashCode * 31) + (this.specialFeatures == null ? 0 : this.specialFeatures.hashCode());
        int hashCode3 = (hashCode2 * 31) + (this.languages == null ? 0 : this.languages.hashCode());
        int partial = hashCode3 * 31;
        List<String> list = this.gdprCountryCodes;
        if (list != null) {
            codesHash = list.hashCode();
        }
        return partial + codesHash;
    }

    @Override
    public String toString() {
        return "SDKConfigurationTCFV2(purposesTCFV2=" + this.purposes + ", vendorsTCFV2=" + this.vendors + ", specialFeaturesTCFV2=" + this.specialFeatures + ", languagesTCFV2=" + this.languages + ", gdprCountryCodesTCFV2=" + this.gdprCountryCodes + ')';
    }
}
