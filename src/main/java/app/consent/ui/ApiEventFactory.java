/*
 * Builds consent API events from the app's current state: the stored user id, the consent record
 * and its string, the organization user's credentials, and device and SDK settings. createApiEvent
 * reads every dependency at call time and assembles a Token of consent choices. It wraps that
 * token with identity and credential fields in a User, describes the sending app in a Source, and
 * then picks the event class from the event type. No value is kept between calls, so each event
 * reflects the repositories as they stand when it is created.
 */
package app.consent.ui;

import android.content.SharedPreferences;

import app.consent.ui.useragent.UserAgentRepository;

import io.didomi.sdk.apiEvents.ApiEventType;
import io.didomi.sdk.apiEvents.ConsentAskedApiEvent;
import io.didomi.sdk.apiEvents.ConsentAskedApiEventParameters;
import io.didomi.sdk.apiEvents.ConsentGivenApiEvent;
import io.didomi.sdk.apiEvents.ConsentGivenApiEventParameters;
import io.didomi.sdk.apiEvents.PageViewApiEvent;
import io.didomi.sdk.apiEvents.Source;
import io.didomi.sdk.apiEvents.Token;
import io.didomi.sdk.apiEvents.UIActionPurposeChangedApiEvent;
import io.didomi.sdk.apiEvents.UIActionShownPurposesApiEvent;
import io.didomi.sdk.apiEvents.UIActionShownVendorsApiEvent;
import io.didomi.sdk.apiEvents.UIActionVendorChangedApiEvent;
import io.didomi.sdk.apiEvents.User;
import io.didomi.sdk.models.ConsentStatus;
import io.didomi.sdk.user.UserAuthWithEncryptionParams;
import io.didomi.sdk.user.UserAuthWithHashParams;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class ApiEventFactory {
    public final ConfigurationRepository configurationRepository;
    public final ConsentRepository consentRepository;
    /**
     * Only its countryCode field is read, and it goes into the User.
     */
    public final CountryCodeResolver countryHelper;
    public final OrganizationUserRepository organizationUserRepository;
    /**
     * Supplies the device helper, package name and SDK version for the event's Source.
     */
    public final SdkSettings contextHelper;
    public final UserAgentRepository userAgentRepository;
    public final UserIdStore userRepository;

    /**
     * Every dependency is null-checked up front, so createApiEvent can read the fields without
     * further checks.
     */
    public ApiEventFactory(ConfigurationRepository configurationRepository, ConsentRepository consentRepository, OrganizationUserRepository organizationUserRepository, UserAgentRepository userAgentRepository, UserIdStore userRepository, SdkSettings contextHelper, CountryCodeResolver countryHelper) {
        Intrinsics.checkNotNullParameter(configurationRepository, "configurationRepository");
        Intrinsics.checkNotNullParameter(consentRepository, "consentRepository");
        Intrinsics.checkNotNullParameter(organizationUserRepository, "organizationUserRepository");
        Intrinsics.checkNotNullParameter(userAgentRepository, "userAgentRepository");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(contextHelper, "contextHelper");
        Intrinsics.checkNotNullParameter(countryHelper, "countryHelper");
        this.configurationRepository = configurationRepository;
        this.consentRepository = consentRepository;
        this.organizationUserRepository = organizationUserRepository;
        this.userAgentRepository = userAgentRepository;
        this.userRepository = userRepository;
        this.contextHelper = contextHelper;
        this.countryHelper = countryHelper;
    }

    /**
     * Builds one event for the given type. emptyMarker is read only for CONSENT_ASKED and
     * CONSENT_GIVEN, where it is passed on as that event's parameters if it has the matching
     * parameter class; every other type ignores it.
     */
    public final UserInfo createApiEvent(ApiEventType apiEventType, EmptyMarker emptyMarker) {
        String createdDate;
        String updatedDate;
        Intrinsics.checkNotNullParameter(apiEventType, "eventType");
        String userId = this.userRepository.userId;
        String idType = this.userRepository.idType;
        Date created = this.consentRepository.getConsent().getCreated();
        // The dates stay null when the consent record has none, so the token then carries no
        // created or updated timestamp.
        if (created == null) {
            createdDate = null;
        } else {
            // Formats in UTC with a literal 'Z' and an English locale, so the output does not
            // depend on the device's zone or locale. For example, a Date at the epoch becomes
            // "1970-01-01T00:00:00Z". A new formatter per call keeps SimpleDateFormat, which is
            // not thread-safe, unshared.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            createdDate = simpleDateFormat.format(created);
        }
        Date updated = this.consentRepository.getConsent().getUpdated();
        if (updated == null) {
            updatedDate = null;
        } else {
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
            updatedDate = simpleDateFormat2.format(updated);
        }
        // The token carries four enabled/disabled pairs, all taken from the current consent:
        // vendors, purposes, LegInt vendors and LegInt purposes.
        Token token = new Token(userId, idType, createdDate, updatedDate, null, new ConsentStatus(ConsentTracker.getEnabledVendors(this.consentRepository.getConsent()), ConsentTracker.getDisabledVendors(this.consentRepository.getConsent())), new ConsentStatus(ConsentTracker.getEnabledPurposes(this.consentRepository.getConsent()), ConsentTracker.getDisabledPurposes(this.consentRepository.getConsent())), new ConsentStatus(ConsentTracker.getEnabledLegIntVendors(this.consentRepository.getConsent()), ConsentTracker.getDisabledLegIntVendors(this.consentRepository.getConsent())), new ConsentStatus(ConsentTracker.getEnabledLegIntPurposes(this.consentRepository.getConsent()), ConsentTracker.getDisabledLegIntPurposes(this.consentRepository.getConsent())), 16, null);
        String countryCode = this.countryHelper.countryCode;
        String userAgent = this.userAgentRepository.getUserAgent();
        // The id is taken from any identifier. Each field below is filled only when the identifier
        // is an instance of the class that exposes it and stays null otherwise; a null identifier
        // leaves all of them null.
        String organizationUserId = this.organizationUserRepository.identifier == null ? null : this.organizationUserRepository.identifier.getId();
        String algorithm = !(this.organizationUserRepository.identifier instanceof SecretCredentials) ? null : ((SecretCredentials) this.organizationUserRepository.identifier).getAlgorithm();
        String secretId = !(this.organizationUserRepository.identifier instanceof SecretCredentials) ? null : ((SecretCredentials) this.organizationUserRepository.identifier).getSecretId();
        Long expiration = !(this.organizationUserRepository.identifier instanceof SecretCredentials) ? null : ((SecretCredentials) this.organizationUserRepository.identifier).getExpiration();
        String salt = !(this.organizationUserRepository.identifier instanceof UserAuthWithHashParams) ? null : ((UserAuthWithHashParams) this.organizationUserRepository.identifier).getSalt();
        String digest = !(this.organizationUserRepository.identifier instanceof UserAuthWithHashParams) ? null : ((UserAuthWithHashParams) this.organizationUserRepository.identifier).getDigest();
        String initializationVector = !(this.organizationUserRepository.identifier instanceof UserAuthWithEncryptionParams) ? null : ((UserAuthWithEncryptionParams) this.organizationUserRepository.identifier).getInitializationVector();
        String consentString = this.consentRepository.getConsentString();
        Integer version = this.consentRepository.getVersion();
        ConsentRepository repository = this.consentRepository;
        StorageHelper storageHelper = repository.storageHelper;
        SharedPreferences sharedPreferences = repository.sharedPreferences;
        // storageHelper must be non-null, or this throws NullPointerException before the
        // preference read.
        Objects.requireNonNull(storageHelper);
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        // Reads the additional-consent string stored under the IAB TCF key in the repository's
        // shared preferences; a missing key yields null in the User.
        String additionalConsent = sharedPreferences.getString("IABTCF_AddtlConsent", null);
        // User identity is read again from userRepository and combined with the country, user
        // agent, token, credential fields, consent string, version and additional consent.
        User user = new User(this.userRepository.userId, this.userRepository.idType, countryCode, userAgent, token, organizationUserId, algorithm, secretId, salt, digest, expiration, initializationVector, consentString, version, additionalConsent);
        String deviceType = this.contextHelper.getDeviceHelper().getDeviceType();
        String apiUrl = this.configurationRepository.apiUrl;
        SdkSettings sdkSettings = this.contextHelper;
        String packageName = sdkSettings.packageName;
        String sdkVersion = sdkSettings.sdkVersion;
        String environment = this.configurationRepository.getConfiguration().getSdk().getEnvironment();
        // The Source describes the sending app: device type, API URL, package name, SDK version
        // and the configured environment.
        Source source = new Source(deviceType, apiUrl, packageName, sdkVersion, environment);
        // Each case hands the same User and Source to its event class. Any event type not listed
        // falls to default and throws NoWhenBranchMatchedException.
        switch (apiEventType) {
            case PAGE_VIEW:
                return new PageViewApiEvent(null, null, 0.0f, user, source, null, 39, null);
            case CONSENT_ASKED: {
                ConsentAskedApiEventParameters consentAskedApiEventParameters = null;
                // A null or differently typed marker leaves the parameters null rather than
                // failing a cast.
                if (emptyMarker instanceof ConsentAskedApiEventParameters) {
                    consentAskedApiEventParameters = (ConsentAskedApiEventParameters) emptyMarker;
                }
                return new ConsentAskedApiEvent(null, null, 0.0f, user, source, consentAskedApiEventParameters, 7, null);
            }
            case CONSENT_GIVEN: {
                ConsentGivenApiEventParameters consentGivenApiEventParameters = null;
                if (emptyMarker instanceof ConsentGivenApiEventParameters) {
                    consentGivenApiEventParameters = (ConsentGivenApiEventParameters) emptyMarker;
                }
                return new ConsentGivenApiEvent(null, null, 0.0f, user, source, consentGivenApiEventParameters, 7, null);
            }
            case UI_ACTION_SHOWN_PURPOSES:
                return new UIActionShownPurposesApiEvent(null, null, 0.0f, user, source, null, 39, null);
            case UI_ACTION_SHOWN_VENDORS:
                return new UIActionShownVendorsApiEvent(null, null, 0.0f, user, source, null, 39, null);
            case UI_ACTION_PURPOSE_CHANGED:
                return new UIActionPurposeChangedApiEvent(null, null, 0.0f, user, source, null, 39, null);
            case UI_ACTION_VENDOR_CHANGED:
                return new UIActionVendorChangedApiEvent(null, null, 0.0f, user, source, null, 39, null);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
