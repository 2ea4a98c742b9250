// Stand-in for the consent SDK's legal bases of a vendor's data processing (io.didomi.sdk is not served).
package io.didomi.sdk.vendors;

public enum VendorLegalType {
    CONSENT, LEGITIMATE_INTEREST, ADDITIONAL, ESSENTIAL
}
