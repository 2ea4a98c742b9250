package app.consent.ui;

import io.didomi.sdk.ConsentToken;

import j.k0.d.u;

/**
 * Only consentRepository is read here; the other two repositories are just held as fields.
 */
public final class ConsentTokenProvider {
    public final ConsentRepository consentRepository;
    public final UserIdStore userRepository;
    public final VendorPurposeResolver vendorRepository;

    public ConsentTokenProvider(ConsentRepository consentRepository, UserIdStore userRepository, VendorPurposeResolver vendorRepository) {
        u.e(consentRepository, "consentRepository");
        u.e(userRepository, "userRepository");
        u.e(vendorRepository, "vendorRepository");
        this.consentRepository = consentRepository;
        this.userRepository = userRepository;
        this.vendorRepository = vendorRepository;
    }

    /**
     * Delegates each call to the consent repository; nothing is cached here.
     */
    public final ConsentToken getConsentToken() {
        return this.consentRepository.getConsentToken();
    }
}
