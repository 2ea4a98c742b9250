// Stand-in for the consent SDK's device-storage disclosure (io.didomi.sdk is not served): one cookie or other stored
// item of a vendor, as the vendor list gives it (identifier, type, max age in seconds, domain, purpose ids).
package io.didomi.sdk.models;

import java.util.List;

public class DeviceStorageDisclosure {
    private String identifier;
    private String type;
    private Long maxAgeSeconds;
    private String domain;
    private List<String> purposes;

    public String getIdentifier() {
        return identifier;
    }

    public String getType() {
        return type;
    }

    public Long getMaxAgeSeconds() {
        return maxAgeSeconds;
    }

    public String getDomain() {
        return domain;
    }

    public List<String> getPurposes() {
        return purposes;
    }
}
