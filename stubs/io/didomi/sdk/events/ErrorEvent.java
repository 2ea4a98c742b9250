// Stand-in for the consent SDK's error event (io.didomi.sdk is not served): carries the failure's message.
package io.didomi.sdk.events;

public class ErrorEvent extends Event {
    private final String errorMessage;

    public ErrorEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
