/*
 * Keeps the user's consent choice as a ConsentToken in memory and persists it as Gson JSON under
 * TOKEN_KEY. initializeParameters loads a stored token. Each setter builds a new token, stamps it,
 * compares its id sets with the current one, swaps it in, persists it, and fires a
 * ConsentChangedEvent only when the sets differ. isUserStatusPartial and the enabled-id getters
 * answer from the current token against the purposes and vendors listed by the
 * VendorPurposeResolver. Every public method that reads or replaces the token is synchronized on
 * the instance.
 */
package app.consent.ui;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.consent.events.EventsRepository;
import app.consent.ui.apievents.ApiEventsRepository;

import io.didomi.sdk.ConsentToken;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.events.ConsentChangedEvent;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The user's consent choice, kept in the preferences as a token so that it holds from one start to the next.
 */
public final class ConsentRepository {
    /**
     * TOKEN_KEY holds the token's JSON; GDPR_APPLIES_KEY holds an int, 1 or 0.
     */
    public static final String TOKEN_KEY = "Didomi_Token";
    public static final String GDPR_APPLIES_KEY = "IABTCF_gdprApplies";

    public final SharedPreferences sharedPreferences;
    private final VendorPurposeResolver vendorRepository;
    private final Gson gson = new Gson();
    /**
     * Starts as a fresh token stamped with the current time, and is used until
     * initializeParameters finds a stored one.
     */
    private ConsentToken consentToken = new ConsentToken(new Date());

    public ConsentRepository(SharedPreferences sharedPreferences, VendorPurposeResolver vendorRepository) {
        this.sharedPreferences = sharedPreferences;
        this.vendorRepository = vendorRepository;
    }

    /**
     * Loads the stored choice; without one the user has chosen nothing yet.
     */
    public synchronized void initializeParameters(SharedPreferences preferences) {
        // When the key is missing, the current token is kept. A stored value replaces it entirely,
        // and malformed JSON makes Gson throw.
        String json = preferences.getString(TOKEN_KEY, null);
        if (json != null) {
            consentToken = gson.fromJson(json, ConsentToken.class);
        }
    }

    /**
     * Tells the other SDKs, through the IAB key, whether the consent rules apply to this user.
     */
    public void setConsentRequired(SharedPreferences preferences, boolean consentRequired) {
        // true is written as 1 and false as 0. apply() schedules the write in the background, so
        // the method returns before the value reaches disk.
        preferences.edit().putInt(GDPR_APPLIES_KEY, consentRequired ? 1 : 0).apply();
    }

    public synchronized ConsentToken getConsentToken() {
        return consentToken;
    }

    /**
     * Enables or disables every purpose and vendor that the configuration asks about, by legal basis, keeps the
     * choice and tells the listeners when it changed.
     */
    public synchronized boolean setUserStatus(boolean purposesConsent, boolean purposesLegInt, boolean vendorsConsent,
                                              boolean vendorsLegInt, String action,
                                              ApiEventsRepository apiEventsRepository, EventsRepository eventsRepository) {
        // Only the creation date is carried over; nothing from the current token's id sets is
        // copied. An id the resolver no longer lists therefore loses its earlier choice. Example:
        // with purposesConsent true and consent purposes a and b, both ids go into
        // enabledPurposeIds.
        ConsentToken token = new ConsentToken(consentToken.getCreated());
        put(purposeIds(vendorRepository.getConsentNotEssentialPurposes()), purposesConsent, token.enabledPurposeIds, token.disabledPurposeIds);
        put(purposeIds(vendorRepository.getLegitimateInterestPurposes()), purposesLegInt, token.enabledLegitimatePurposeIds, token.disabledLegitimatePurposeIds);
        put(vendorRepository.getConsentVendorIds(), vendorsConsent, token.enabledVendorIds, token.disabledVendorIds);
        put(vendorRepository.getLegIntVendorIds(), vendorsLegInt, token.enabledLegIntVendorIds, token.disabledLegIntVendorIds);
        return store(token, eventsRepository);
    }

    /**
     * Keeps the choice made purpose by purpose and vendor by vendor (ids by legal basis) and tells the listeners when
     * it changed.
     */
    public synchronized boolean setUserChoices(Set<String> enabledPurposes, Set<String> disabledPurposes,
                                               Set<String> enabledLegIntPurposes, Set<String> disabledLegIntPurposes,
                                               Set<String> enabledVendors, Set<String> disabledVendors,
                                               Set<String> enabledLegIntVendors, Set<String> disabledLegIntVendors,
                                               EventsRepository eventsRepository) {
        // addAll copies the ids into the token's own sets, so later changes to the caller's sets
        // do not reach the stored choice.
        ConsentToken token = new ConsentToken(consentToken.getCreated());
        token.enabledPurposeIds.addAll(enabledPurposes);
        token.disabledPurposeIds.addAll(disabledPurposes);
        token.enabledLegitimatePurposeIds.addAll(enabledLegIntPurposes);
        token.disabledLegitimatePurposeIds.addAll(disabledLegIntPurposes);
        token.enabledVendorIds.addAll(enabledVendors);
        token.disabledVendorIds.addAll(disabledVendors);
        token.enabledLegIntVendorIds.addAll(enabledLegIntVendors);
        token.disabledLegIntVendorIds.addAll(disabledLegIntVendors);
        return store(token, eventsRepository);
    }

    /**
     * The preferences sheet's part of the configuration.
     */
    public AppConfiguration.Preferences getConfig() {
        // This method is not synchronized, because it reads the resolver's configuration and not
        // the token.
        return vendorRepository.configuration.getAppConfiguration().getPreferences();
    }

    private boolean store(ConsentToken token, EventsRepository eventsRepository) {
        // The update time is set before the comparison, but sameChoice ignores dates. A save that
        // changes only dates returns false and fires no event, yet is still persisted.
        token.setUpdated(new Date());
        boolean changed = !sameChoice(consentToken, token);
        consentToken = token;
        // The in-memory token is already replaced, so readers see the new choice at once, before
        // the asynchronous write finishes.
        sharedPreferences.edit().putString(TOKEN_KEY, gson.toJson(token)).apply();
        if (changed) {
            eventsRepository.triggerEvent(new ConsentChangedEvent());
        }
        return changed;
    }

    /**
     * Keeps the choices made for single vendors in the preferences, by legal basis, and tells the listeners when the
     * choice changed. Vendors not in the sets and the purposes keep their choice.
     */
    public synchronized boolean setVendorStatus(Set<Vendor> enabled, Set<Vendor> disabled, Set<Vendor> enabledLegInt,
                                                Set<Vendor> disabledLegInt, EventsRepository eventsRepository) {
        // The Gson round trip makes a deep copy, so moving ids leaves the current token's sets
        // untouched until the swap. If the same object were edited, sameChoice would compare the
        // token with itself and always report no change.
        ConsentToken token = gson.fromJson(gson.toJson(consentToken), ConsentToken.class);
        // The order matters: disabled is applied after enabled, so a vendor that is in both the
        // enabled and the disabled set ends up disabled.
        move(enabled, token.enabledVendorIds, token.disabledVendorIds);
        move(disabled, token.disabledVendorIds, token.enabledVendorIds);
        move(enabledLegInt, token.enabledLegIntVendorIds, token.disabledLegIntVendorIds);
        move(disabledLegInt, token.disabledLegIntVendorIds, token.enabledLegIntVendorIds);
        token.setUpdated(new Date());
        boolean changed = !sameChoice(consentToken, token);
        consentToken = token;
        sharedPreferences.edit().putString(TOKEN_KEY, gson.toJson(token)).apply();
        if (changed) {
            eventsRepository.triggerEvent(new ConsentChangedEvent());
        }
        return changed;
    }

    /**
     * Removing an id from the opposite set first keeps it in at most one of the pair, provided
     * that held before the call.
     */
    private static void move(Set<Vendor> vendors, Set<String> to, Set<String> from) {
        for (Vendor vendor : vendors) {
            from.remove(vendor.getId());
            to.add(vendor.getId());
        }
    }

    /**
     * True while some purpose or vendor that the configuration asks about has no choice kept for it.
     */
    public synchronized boolean isUserStatusPartial() {
        // This stops at the first group with an undecided id. Example: the listed consent purposes
        // are {a, b}, with enabled {a} and disabled {}. Then b is undecided, so the result is
        // true.
        return !decided(purposeIds(vendorRepository.getConsentNotEssentialPurposes()), consentToken.enabledPurposeIds, consentToken.disabledPurposeIds)
                || !decided(purposeIds(vendorRepository.getLegitimateInterestPurposes()), consentToken.enabledLegitimatePurposeIds, consentToken.disabledLegitimatePurposeIds)
                || !decided(vendorRepository.getConsentVendorIds(), consentToken.enabledVendorIds, consentToken.disabledVendorIds)
                || !decided(vendorRepository.getLegIntVendorIds(), consentToken.enabledLegIntVendorIds, consentToken.disabledLegIntVendorIds);
    }

    /**
     * Enabled by consent, or by legitimate interest unless consent was refused.
     */
    public synchronized Set<String> getEnabledPurposeIds() {
        // Example: consent {a}, legitimate interest {a, b, c} and refused {c} give {a, b}, with
        // the consent ids first.
        return enabled(consentToken.enabledPurposeIds, consentToken.enabledLegitimatePurposeIds, consentToken.disabledPurposeIds);
    }

    public synchronized Set<String> getEnabledVendorIds() {
        return enabled(consentToken.enabledVendorIds, consentToken.enabledLegIntVendorIds, consentToken.disabledVendorIds);
    }

    /**
     * A new LinkedHashSet keeps insertion order and drops duplicates, and callers can change it
     * without touching the token.
     */
    private static Set<String> enabled(Set<String> consent, Set<String> legInt, Set<String> refused) {
        Set<String> ids = new LinkedHashSet<>(consent);
        for (String id : legInt) {
            if (!refused.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Every id goes to one side only; the other set is left as it is.
     */
    private static void put(Set<String> ids, boolean enabled, Set<String> enabledIds, Set<String> disabledIds) {
        (enabled ? enabledIds : disabledIds).addAll(ids);
    }

    /**
     * An empty list of ids counts as decided.
     */
    private static boolean decided(Set<String> ids, Set<String> enabledIds, Set<String> disabledIds) {
        for (String id : ids) {
            if (!enabledIds.contains(id) && !disabledIds.contains(id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Set.equals compares contents regardless of order; the created and updated dates are not
     * compared.
     */
    private static boolean sameChoice(ConsentToken a, ConsentToken b) {
        return a.enabledPurposeIds.equals(b.enabledPurposeIds) && a.disabledPurposeIds.equals(b.disabledPurposeIds)
                && a.enabledLegitimatePurposeIds.equals(b.enabledLegitimatePurposeIds)
                && a.disabledLegitimatePurposeIds.equals(b.disabledLegitimatePurposeIds)
                && a.enabledVendorIds.equals(b.enabledVendorIds) && a.disabledVendorIds.equals(b.disabledVendorIds)
                && a.enabledLegIntVendorIds.equals(b.enabledLegIntVendorIds)
                && a.disabledLegIntVendorIds.equals(b.disabledLegIntVendorIds);
    }

    /**
     * Duplicate purpose ids collapse into one entry.
     */
    private static Set<String> purposeIds(Collection<Purpose> purposes) {
        Set<String> ids = new LinkedHashSet<>();
        for (Purpose purpose : purposes) {
            ids.add(purpose.getId());
        }
        return ids;
    }
}
