// Stand-in for the consent SDK's event base class (io.didomi.sdk is not served).
package io.didomi.sdk.events;

public abstract class Event {
}
