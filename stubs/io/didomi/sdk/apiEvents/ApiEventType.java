// Stand-in for the consent SDK's kinds of API events (io.didomi.sdk is not served).
package io.didomi.sdk.apiEvents;

public enum ApiEventType {
    PAGE_VIEW, CONSENT_ASKED, CONSENT_GIVEN, UI_ACTION_SHOWN_PURPOSES, UI_ACTION_SHOWN_VENDORS, UI_ACTION_PURPOSE_CHANGED,
    UI_ACTION_VENDOR_CHANGED
}
