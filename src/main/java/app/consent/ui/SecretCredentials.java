/*
 * Identifiable parcelable carrying a secret id, an algorithm name and an expiration that may be
 * null, since it is a boxed Long.
 */
package app.consent.ui;

public interface SecretCredentials extends IdentifiableParcelable {
    String getSecretId();
    String getAlgorithm();
    Long getExpiration();
}
