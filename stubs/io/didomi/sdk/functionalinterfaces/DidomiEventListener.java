// Stand-in for the consent SDK listener interface (io.didomi.sdk is not served): one callback per event type
// that EventDispatcher delivers, each doing nothing unless implemented.
package io.didomi.sdk.functionalinterfaces;

import io.didomi.sdk.events.*;

public interface DidomiEventListener {
    default void consentChanged(ConsentChangedEvent event) {
    }
    default void hideNotice(HideNoticeEvent event) {
    }
    default void ready(ReadyEvent event) {
    }
    default void showNotice(ShowNoticeEvent event) {
    }
    default void hidePreferences(HidePreferencesEvent event) {
    }
    default void showPreferences(ShowPreferencesEvent event) {
    }
    default void noticeClickAgree(NoticeClickAgreeEvent event) {
    }
    default void noticeClickDisagree(NoticeClickDisagreeEvent event) {
    }
    default void noticeClickViewVendors(NoticeClickViewVendorsEvent event) {
    }
    default void noticeClickMoreInfo(NoticeClickMoreInfoEvent event) {
    }
    default void noticeClickPrivacyPolicy(NoticeClickPrivacyPolicyEvent event) {
    }
    default void preferencesClickAgreeToAll(PreferencesClickAgreeToAllEvent event) {
    }
    default void preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent event) {
    }
    default void preferencesClickPurposeAgree(PreferencesClickPurposeAgreeEvent event) {
    }
    default void preferencesClickPurposeDisagree(PreferencesClickPurposeDisagreeEvent event) {
    }
    default void preferencesClickCategoryAgree(PreferencesClickCategoryAgreeEvent event) {
    }
    default void preferencesClickCategoryDisagree(PreferencesClickCategoryDisagreeEvent event) {
    }
    default void preferencesClickViewVendors(PreferencesClickViewVendorsEvent event) {
    }
    default void preferencesClickViewPurposes(PreferencesClickViewPurposesEvent event) {
    }
    default void preferencesClickSaveChoices(PreferencesClickSaveChoicesEvent event) {
    }
    default void preferencesClickVendorAgree(PreferencesClickVendorAgreeEvent event) {
    }
    default void preferencesClickVendorDisagree(PreferencesClickVendorDisagreeEvent event) {
    }
    default void preferencesClickVendorSaveChoices(PreferencesClickVendorSaveChoicesEvent event) {
    }
    default void preferencesClickAgreeToAllPurposes(PreferencesClickAgreeToAllPurposesEvent event) {
    }
    default void preferencesClickDisagreeToAllPurposes(PreferencesClickDisagreeToAllPurposesEvent event) {
    }
    default void preferencesClickResetAllPurposes(PreferencesClickResetAllPurposesEvent event) {
    }
    default void preferencesClickAgreeToAllVendors(PreferencesClickAgreeToAllVendorsEvent event) {
    }
    default void preferencesClickDisagreeToAllVendors(PreferencesClickDisagreeToAllVendorsEvent event) {
    }
    default void error(ErrorEvent event) {
    }
    default void syncDone(SyncDoneEvent event) {
    }
    default void syncError(SyncErrorEvent event) {
    }
}
