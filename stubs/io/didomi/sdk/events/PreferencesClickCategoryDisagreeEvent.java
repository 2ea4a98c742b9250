// Stand-in for the consent SDK event of this name (io.didomi.sdk is not served): a plain marker, delivered by EventDispatcher.
package io.didomi.sdk.events;

public class PreferencesClickCategoryDisagreeEvent extends Event {
}
