package app.consent.ui.apievents;

/**
 * Owner of the events sent to the consent API. The notice only hands it on with the user's choice; the events
 * themselves (ApiEventFactory) come with the preferences screens.
 */
public final class ApiEventsRepository {
}
