// Stand-in for the consent SDK's user status (io.didomi.sdk is not served): the ids of the purposes and of the
// vendors that the user's choice enables.
package io.didomi.sdk.models;

import java.util.Set;

public class UserStatus {
    private final Entities purposes;
    private final Entities vendors;

    public UserStatus(Set<String> enabledPurposes, Set<String> enabledVendors) {
        this.purposes = new Entities(new Ids(enabledPurposes));
        this.vendors = new Entities(new Ids(enabledVendors));
    }

    public Entities getPurposes() {
        return purposes;
    }

    public Entities getVendors() {
        return vendors;
    }

    public static class Entities {
        private final Ids global;

        Entities(Ids global) {
            this.global = global;
        }

        public Ids getGlobal() {
            return global;
        }
    }

    public static class Ids {
        private final Set<String> enabled;

        Ids(Set<String> enabled) {
            this.enabled = enabled;
        }

        public Set<String> getEnabled() {
            return enabled;
        }
    }
}
