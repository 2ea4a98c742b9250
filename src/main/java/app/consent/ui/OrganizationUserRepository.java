package app.consent.ui;

/**
 * The organisation's own id for the user, when the app sets one (this app sets none).
 */
public final class OrganizationUserRepository {
    public Object identifier;
}
