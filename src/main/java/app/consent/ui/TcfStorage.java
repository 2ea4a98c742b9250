/*
 * Contract for persisting consent data. Every storage operation takes the SharedPreferences to use
 * from the caller. getVersion takes no preferences and reports a value of the implementation.
 */
package app.consent.ui;

import android.content.SharedPreferences;

import io.didomi.sdk.ConsentToken;

import java.util.List;

public interface TcfStorage {

    /**
     * Receives the token together with the configuration, consent info, publisher restrictions,
     * two int values and a privacy vendor id string.
     */
    void save(
            SharedPreferences sharedPreferences
            , int version
            , int vendor
            , ConsentToken token
            , AppConfiguration configuration
            , ConsentInfoProvider consentInfoProvider
            , List<PublisherRestriction> publisherRestrictions
            , String privacyVendorId);

    void clear(
            SharedPreferences sharedPreferences);

    /**
     * Reads the stored data back from the given preferences as a String.
     */
    String load(
            SharedPreferences sharedPreferences);

    void setFlag(
            SharedPreferences sharedPreferences
            , boolean flag);

    int getVersion();
}
