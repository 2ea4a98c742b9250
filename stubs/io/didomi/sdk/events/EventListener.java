// Stand-in for the consent SDK's listener base class (io.didomi.sdk is not served): every callback does nothing
// until overridden.
package io.didomi.sdk.events;

import io.didomi.sdk.functionalinterfaces.DidomiEventListener;

public abstract class EventListener implements DidomiEventListener {
}
