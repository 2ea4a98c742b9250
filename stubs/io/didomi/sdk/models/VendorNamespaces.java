// Stand-in for the consent SDK's vendor namespaces (io.didomi.sdk is not served): the vendor's id in the IAB list.
package io.didomi.sdk.models;

public class VendorNamespaces {
    private String iab2;

    public String getIab2() {
        return iab2;
    }

    public void setIab2(String iab2) {
        this.iab2 = iab2;
    }
}
