// Stand-in for the consent SDK's list of a vendor's device-storage disclosures (io.didomi.sdk is not served).
package io.didomi.sdk.models;

import java.util.List;

public class DeviceStorageDisclosures {
    private List<DeviceStorageDisclosure> disclosures;

    public List<DeviceStorageDisclosure> getDisclosures() {
        return disclosures;
    }
}
