// Stand-in for the consent SDK's IAB special feature (io.didomi.sdk is not served): asked like a purpose, so it
// turns into one.
package io.didomi.sdk.models;

import io.didomi.sdk.Purpose;

public class SpecialFeature {
    private String id;
    private String iabId;
    private String name;
    private String description;
    private String descriptionLegal;

    public String getId() {
        return id;
    }

    public Purpose toPurpose() {
        return new Purpose(id, iabId, name, description, descriptionLegal, false, true);
    }
}
