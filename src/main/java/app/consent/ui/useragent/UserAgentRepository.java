package app.consent.ui.useragent;

/**
 * The user agent the consent SDK reports: the platform's HTTP agent.
 */
public final class UserAgentRepository {
    public String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
