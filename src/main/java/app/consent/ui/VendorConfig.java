package app.consent.ui;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.models.Feature;
import io.didomi.sdk.models.SpecialPurpose;

import j.f0.r0;
import j.f0.t;
import j.g_2;
import j.h_2;
import j.k0.d.v;
import j.r;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class VendorConfig implements ConsentInfoProvider {

    @f.f.g.v.b("vendorListVersion")
    private int vendorListVersion;
    @f.f.g.v.b("lastUpdated")
    private String lastUpdated;
    @f.f.g.v.b("vendors")
    private Set<Vendor> vendors;
    @f.f.g.v.b("features")
    private Set<Feature> features;
    /**
     * Written by setPosition and returned by getVendorListVersion. It is separate from
     * vendorListVersion, which getVersion returns.
     */
    public int version;

    private final class VendorMapLookup extends v implements j.k0.c.a<Map<String, ? extends Vendor>> {
        public VendorMapLookup() {
            super(0);
        }

        /**
         * Maps vendor id to vendor. A null vendor set yields an empty map. The lazy wrapper builds
         * the map once, so later changes to vendors are not reflected.
         */
        public final Map<String, ? extends Vendor> invoke() {
            Map mapInvoke;
            Iterable iterableGetVendors2 = getVendors2();
            if (iterableGetVendors2 == null) {
                mapInvoke = null;
            } else {
                ArrayList objArrayList = new ArrayList(t.collectionSizeOrDefault(iterableGetVendors2, 10));
                Iterator iterator = iterableGetVendors2.iterator();
                while (iterator.hasNext()) {
                    Vendor next = (Vendor) iterator.next();
                    objArrayList.add(r.to(next.getId(), next));
                }
                mapInvoke = r0.toMap(objArrayList);
            }
            return mapInvoke == null ? r0.emptyMap() : mapInvoke;
        }
    }

    public final g_2 vendorMap = h_2.lazy(new VendorMapLookup());

    @Override
    public void setPosition(int p) {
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
        // Always reports policy version 1.
        return 1;
    }


    /**
     * Always empty; nothing here fills it.
     */
    public final Map<String, SpecialPurpose> specialPurposes = r0.emptyMap();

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


    private final class FeatureMapLookup extends v implements j.k0.c.a<Map<String, ? extends Feature>> {
        public FeatureMapLookup() {
            super(0);
        }
        /**
         * Same as the vendor map but for features: a null set gives an empty map, and the map is
         * built once on first access.
         */
        public final Map<String, ? extends Feature> invoke() {
            Map mapInvoke;
            Iterable iterableGetFeatures2 = getFeatures2();
            if (iterableGetFeatures2 == null) {
                mapInvoke = null;
            } else {
                ArrayList objArrayList = new ArrayList(t.collectionSizeOrDefault(iterableGetFeatures2, 10));
                Iterator iterator = iterableGetFeatures2.iterator();
                while (iterator.hasNext()) {
                    Feature next = (Feature) iterator.next();
                    objArrayList.add(r.to(next.getId(), next));
                }
                mapInvoke = r0.toMap(objArrayList);
            }
            return mapInvoke == null ? r0.emptyMap() : mapInvoke;
        }
    }

    public final g_2 featureMap = h_2.lazy(new FeatureMapLookup());

    private final class ProcessedVendorListLookup extends v implements j.k0.c.a {
        public ProcessedVendorListLookup() {
            super(0);
        }

        public final Object invoke() {
            return VendorListHelper.process(VendorConfig.this);
        }
    }

    {
        // The lazy value is created but never kept
        h_2.lazy(new ProcessedVendorListLookup());
    }
}
