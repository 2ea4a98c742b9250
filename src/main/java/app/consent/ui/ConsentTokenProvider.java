/*
 * Exposes the current consent token by passing the call straight to the consent repository, and
 * keeps the user and vendor collaborators alongside it.
 */
package app.consent.ui;

import io.didomi.sdk.ConsentToken;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentTokenProvider {
    public final ConsentRepository consentRepository;
    public final UserIdStore userRepository;
    public final VendorPurposeResolver vendorRepository;

    public ConsentTokenProvider(ConsentRepository consentRepository, UserIdStore userRepository, VendorPurposeResolver vendorRepository) {
        // All three collaborators are checked before assignment, so a null makes construction fail
        // with the parameter's name instead of failing later when it is used.
        Intrinsics.checkNotNullParameter(consentRepository, "consentRepository");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(vendorRepository, "vendorRepository");
        this.consentRepository = consentRepository;
        this.userRepository = userRepository;
        this.vendorRepository = vendorRepository;
    }

    public final ConsentToken getConsentToken() {
        // Nothing is cached here; each call asks the repository again.
        return this.consentRepository.getConsentToken();
    }
}
