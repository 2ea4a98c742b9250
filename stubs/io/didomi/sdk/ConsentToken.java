// Stand-in for the consent SDK's consent token (io.didomi.sdk is not served): the user's choice, as the ids of the
// purposes and vendors enabled or disabled under consent and under legitimate interest, with its dates.
package io.didomi.sdk;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class ConsentToken {
    public Set<String> enabledPurposeIds = new LinkedHashSet<>();
    public Set<String> disabledPurposeIds = new LinkedHashSet<>();
    public Set<String> enabledLegitimatePurposeIds = new LinkedHashSet<>();
    public Set<String> disabledLegitimatePurposeIds = new LinkedHashSet<>();
    public Set<String> enabledVendorIds = new LinkedHashSet<>();
    public Set<String> disabledVendorIds = new LinkedHashSet<>();
    public Set<String> enabledLegIntVendorIds = new LinkedHashSet<>();
    public Set<String> disabledLegIntVendorIds = new LinkedHashSet<>();
    private long created;
    private long updated;

    public ConsentToken(Date created) {
        this.created = created.getTime();
        this.updated = created.getTime();
    }

    public Date getCreated() {
        return new Date(created);
    }

    public Date getUpdated() {
        return new Date(updated);
    }

    public void setUpdated(Date updated) {
        this.updated = updated.getTime();
    }
}
