/*
 * Holds a vendor list read from JSON through Gson field names and exposes it as lookup maps.
 * vendors and features are deserialized as sets, and getVendors and getFeatures build maps keyed
 * by each element's id on the first call, then return that same map on later calls. Two version
 * numbers are kept apart: getVersion reads the deserialized value, while setVendorListVersion and
 * getVendorListVersion use the version field. Special purposes are always an empty map, and the
 * policy version is always 1.
 */
package app.consent.ui;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.models.Feature;
import io.didomi.sdk.models.SpecialPurpose;

import com.google.gson.annotations.SerializedName;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class VendorConfig implements ConsentInfoProvider {

    @SerializedName("vendorListVersion")
    private int vendorListVersion;
    @SerializedName("lastUpdated")
    private String lastUpdated;
    @SerializedName("vendors")
    private Set<Vendor> vendors;
    @SerializedName("features")
    private Set<Feature> features;
    /**
     * Written by setVendorListVersion and returned by getVendorListVersion. It is separate from
     * vendorListVersion, which getVersion returns.
     */
    public int version;

    private final class VendorMapLookup extends Lambda<Map<String, ? extends Vendor>> implements Function0<Map<String, ? extends Vendor>> {
        public VendorMapLookup() {
            super(0);
        }

        /**
         * A null vendor set gives an empty map. Each vendor becomes an id-to-vendor pair, and
         * toMap keeps the last vendor for a repeated id. For example, vendors with ids "1" and "2"
         * give a two-entry map.
         */
        public final Map<String, ? extends Vendor> invoke() {
            Map mapInvoke;
            Iterable iterableGetVendors2 = getVendors2();
            if (iterableGetVendors2 == null) {
                mapInvoke = null;
            } else {
                // The pair list is presized to the set's size.
                ArrayList objArrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterableGetVendors2, 10));
                Iterator iterator = iterableGetVendors2.iterator();
                while (iterator.hasNext()) {
                    Vendor next = (Vendor) iterator.next();
                    objArrayList.add(TuplesKt.to(next.getId(), next));
                }
                mapInvoke = MapsKt.toMap(objArrayList);
            }
            return mapInvoke == null ? MapsKt.emptyMap() : mapInvoke;
        }
    }

    /**
     * Built at most once, on the first getVendors call, so a vendor set replaced after that is not
     * reflected.
     */
    public final Lazy vendorMap = LazyKt.lazy(new VendorMapLookup());

    @Override
    public void setVendorListVersion(int p) {
        version = p;
    }


    @Override
    public String getLastUpdated() {
        return lastUpdated;
    }
    @Override
    public int getVersion() {
        return vendorListVersion;
    }

    public final Set<Vendor> getVendors2() {
        return vendors;
    }
    @Override
    public Map<String, Vendor> getVendors() {
        return (Map)vendorMap.getValue();
    }


    @Override
    public int getVendorListVersion() {
        return version;
    }

    @Override
    public int getTcfPolicyVersion() {
        return 1;
    }


    public final Map<String, SpecialPurpose> specialPurposes = MapsKt.emptyMap();

    @Override
    public Map<String, SpecialPurpose> getSpecialPurposes() {
        return specialPurposes;
    }

    @Override
    public Map<String, Feature> getFeatures() {
        return (Map)featureMap.getValue();
    }

    public final Set<Feature> getFeatures2() {
        return this.features;
    }


    private final class FeatureMapLookup extends Lambda<Map<String, ? extends Feature>> implements Function0<Map<String, ? extends Feature>> {
        public FeatureMapLookup() {
            super(0);
        }
        /**
         * Built the same way as the vendor map but keyed by feature id, with an empty map when no
         * features were read.
         */
        public final Map<String, ? extends Feature> invoke() {
            Map mapInvoke;
            Iterable iterableGetFeatures2 = getFeatures2();
            if (iterableGetFeatures2 == null) {
                mapInvoke = null;
            } else {
                ArrayList objArrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterableGetFeatures2, 10));
                Iterator iterator = iterableGetFeatures2.iterator();
                while (iterator.hasNext()) {
                    Feature next = (Feature) iterator.next();
                    objArrayList.add(TuplesKt.to(next.getId(), next));
                }
                mapInvoke = MapsKt.toMap(objArrayList);
            }
            return mapInvoke == null ? MapsKt.emptyMap() : mapInvoke;
        }
    }

    /**
     * Like vendorMap, this is computed at most once per instance.
     */
    public final Lazy featureMap = LazyKt.lazy(new FeatureMapLookup());
}
