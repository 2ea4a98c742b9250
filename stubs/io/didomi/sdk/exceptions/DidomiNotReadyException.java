// Stand-in for the consent SDK's exception (io.didomi.sdk is not served): thrown by calls made before the SDK is ready.
package io.didomi.sdk.exceptions;

public class DidomiNotReadyException extends Exception {
    public DidomiNotReadyException() {
        super("Didomi SDK is not ready. Use the onReady callback to access this method.");
    }
}
