// Stand-in for the consent SDK's one-shot start listener (io.didomi.sdk is not served): EventDispatcher drops it
// after the ready or error event.
package io.didomi.sdk.events;

public abstract class InitializationEventListener extends EventListener {
}
