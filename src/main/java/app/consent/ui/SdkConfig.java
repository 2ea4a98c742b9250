/*
 * Groups the consent SDK's initialize parameters with the user agent and organization user
 * repositories in one object. All three fields are final and set once in the constructor, with no
 * null checks.
 */
package app.consent.ui;

import app.consent.ui.useragent.UserAgentRepository;

import io.didomi.sdk.DidomiInitializeParameters;

public class SdkConfig {
    public final DidomiInitializeParameters parameters;
    public final UserAgentRepository userAgentRepository;
    public final OrganizationUserRepository organizationUserRepository;

    public SdkConfig(DidomiInitializeParameters parameters, UserAgentRepository userAgentRepository,
                     OrganizationUserRepository organizationUserRepository) {
        this.parameters = parameters;
        this.userAgentRepository = userAgentRepository;
        this.organizationUserRepository = organizationUserRepository;
    }
}
