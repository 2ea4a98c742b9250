// Stand-in for the consent SDK event of this name (io.didomi.sdk is not served): the vendor it is about, delivered by EventDispatcher.
package io.didomi.sdk.events;

public class PreferencesClickVendorDisagreeEvent extends Event {
    private final String vendorId;

    public PreferencesClickVendorDisagreeEvent(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorId() {
        return vendorId;
    }
}
