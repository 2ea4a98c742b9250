package app.consent.ui;

import io.didomi.sdk.Didomi;

/**
 * The user-info sheet: the app's logo, the texts, and the consent user id that it shows and copies.
 */
public final class UserInfoModel {
    public final ConfigurationRepository configurationRepository;
    public final LanguagesHelper languagesHelper;
    public final int iconResId;
    public final String contentText;

    public UserInfoModel(ConfigurationRepository configurationRepository, LanguagesHelper languagesHelper, UserIdStore userIdStore) {
        this.configurationRepository = configurationRepository;
        this.languagesHelper = languagesHelper;
        this.iconResId = Didomi.getInstance().getLogoResourceId();
        this.contentText = userIdStore.userId;
    }
}
