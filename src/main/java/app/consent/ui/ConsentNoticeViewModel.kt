/*
 * Supplies the consent notice's texts, colours and button choices from the app configuration and
 * translations, and turns its clicks into consent updates. Most styling values are lazy, so
 * configuration and theme are read on first access and then cached for the ViewModel's lifetime.
 * The agree and disagree handlers write the user status through ConsentRepository, fire a Didomi
 * notice event through EventsRepository and then ask the Didomi instance to hide the notice.
 */
package app.consent.ui

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import app.consent.ui.AppConfiguration.Notice.ButtonOptions.ButtonEmphasis
import app.consent.ui.AppConfiguration.ThemeSettings
import app.consent.ui.apievents.ApiEventsRepository
import app.consent.events.EventsRepository
import androidx.lifecycle.ViewModel
import io.didomi.sdk.Didomi
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import java.util.Locale

open class ConsentNoticeViewModel constructor(
    private val apiEventsRepository: ApiEventsRepository,
    private val configurationRepository: ConfigurationRepository,
    private val consentRepository: ConsentRepository,
    private val eventsRepository: EventsRepository,
    val languagesHelper: LanguagesHelper,
    resourcesHelper: ResourcesHelper
) : ViewModel() {
    /**
     * The Didomi singleton is looked up through DidomiProvider on first use, not at construction.
     */
    private val didomi by lazy(DidomiProvider)

    private val theme: ThemeSettings by lazy {
        configurationRepository.getAppConfiguration().getTheme()
    }
    /**
     * TextStyleProvider and ButtonStyleProvider read the private theme, so the first access to
     * either of them also loads the theme.
     */
    val textStyle by lazy(TextStyleProvider(resourcesHelper, this))
    val primaryColors by lazy { ColorStyler.INSTANCE.getTextColor(theme) }
    val secondaryColors by lazy { ColorStyler.INSTANCE.getContrastTextColor(theme) }
    val buttonStyle by lazy(ButtonStyleProvider(resourcesHelper, this))
    val themeColor by lazy {
        var color = theme.getColor()

        // Three-digit colours are widened by doubling each digit, so #09C becomes #0099CC.
        // Six-digit ones pass through unchanged. Anything else, such as 09AADD without a hash or
        // #09AADDFF, falls back to #05687b.
        color = if (Regex("#[0-9a-f][0-9a-f][0-9a-f]", RegexOption.IGNORE_CASE).matches(color)) {
            // Where theme is a CSS3 hex RGB notation, such as #09C
            color.replace(Regex("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])"), "#\$1\$1\$2\$2\$3\$3")
        } else if (Regex("#[0-9a-f]{6}", RegexOption.IGNORE_CASE).matches(color)) {
            // Where theme is a CSS3 hex RGB notation, such as #09AADD
            color
        } else {
            "#05687b"
        }

        // If parseColor rejects the string, the same fallback colour is used.
        try {
            Color.parseColor(color)
        } catch (ex: Exception) {
            Color.parseColor("#05687b")
        }
    }
    /**
     * This is true whenever the configured colour is non-blank, even if themeColor had to fall
     * back to the default.
     */
    val hasCustomTheme by lazy {
        theme.getColor().isNotBlank()
    }
    val closeButtonLabels by lazy {
        AccessibilityInfo(
            languagesHelper.getTranslation("close"),
            languagesHelper.getTranslation("close_consent_notice"),
            0, 4
        )
    }
    /**
     * Explicit button options win, and their emphasis is lowercased, so "Primary" gives PRIMARY
     * and unknown values give NONE. Without button options, only an opt-in notice with disagree
     * disabled gets emphasis: PRIMARY if agree is highlighted, otherwise SECONDARY.
     */
    val agreeButtonEmphasis by lazy {
        val disagreeOptions = configurationRepository.getAppConfiguration().getNotice()
        val agreeEmphasisConfiguration = disagreeOptions.getButtonOptions()

        if (agreeEmphasisConfiguration != null) {
            when (agreeEmphasisConfiguration.getButtonEmphasis().lowercase(Locale.ENGLISH)) {
                "primary" -> ButtonEmphasis.PRIMARY
                "secondary" -> ButtonEmphasis.SECONDARY
                else -> ButtonEmphasis.NONE
            }
        } else if (disagreeOptions.getType() != "optin" || disagreeOptions.isDisagreeEnabled()) {
            // Without explicit button options the emphasis follows the notice settings
            ButtonEmphasis.NONE
        } else if (disagreeOptions.isAgreeHighlighted()) {
            ButtonEmphasis.PRIMARY
        } else {
            ButtonEmphasis.SECONDARY
        }
    }
    /**
     * Missing button options count as the info flag being off.
     */
    val hasInfoFlag by lazy {
        configurationRepository.getAppConfiguration().getNotice().getButtonOptions()?.isInfoFlagEnabled() ?: false
    }
    /**
     * An explicit showDisagree setting overrides the default, which shows disagree only for an
     * opt-in notice with disagree enabled.
     */
    val shouldShowDisagree by lazy {
        val disagreeOptions = configurationRepository.getAppConfiguration().getNotice()
        disagreeOptions.getButtonOptions()?.getShowDisagree()
            ?: (disagreeOptions.isDisagreeEnabled() && disagreeOptions.getType() == "optin")
    }

    /**
     * Both variants start from the configured disagree label, passed along with a fallback
     * translation key. Only the fromDisagree variant is restyled.
     */
    fun getContinueText(fromDisagree: Boolean): CharSequence {
        val callToActionKey = if (fromDisagree) {
            "continue_without_agreeing"
        } else {
            "decline_7eeb5ff4"
        }
        val callToAction = languagesHelper.getCustomTranslation(
            configurationRepository.getAppConfiguration().getNotice().getContent().getDisagreeButtonLabel(),
            callToActionKey
        )
        if (!fromDisagree) {
            return callToAction
        }

        val callToActionUpperCased = "${callToAction.uppercase(languagesHelper.locale)} →"
        val callToActionUpperCasedSpannable = SpannableString(callToActionUpperCased)
        // spanIndex leaves out the trailing space and arrow. For example, "Continue" becomes
        // "CONTINUE →" with length 10, so the underline covers 0 to 8 and the baseline shift
        // covers 8 to 10.
        val spanIndex = callToActionUpperCasedSpannable.length - 2
        callToActionUpperCasedSpannable.setSpan(
            UnderlineSpan(),
            0,
            spanIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        callToActionUpperCasedSpannable.setSpan(
            BaselineShiftSpan(5),
            spanIndex,
            callToActionUpperCasedSpannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return callToActionUpperCasedSpannable
    }

    fun getAgreeCloseText(): String {
        return languagesHelper.getCustomTranslation(
            configurationRepository.getAppConfiguration().getNotice().getContent().getAgreeButtonLabel(),
            "agree_close_ea00d5ff"
        )
    }

    fun trackEvent(event: Event) {
        eventsRepository.triggerEvent(event)
    }

    /**
     * All three kinds of quote are stripped first, so show('vendors'), show("vendors") and
     * show(`vendors`) all match the unquoted pattern.
     */
    fun containsPreferencesLink(contentText: String): Boolean {
        val cleanedContentText = contentText
            .replace("'", "")
            .replace("`", "")
            .replace("\"", "")
        return cleanedContentText
            .contains("javascript:Didomi.preferences.show(vendors)")
    }

    fun getLearnMoreText(external: Boolean): CharSequence {
        val learnMoreCallToActionKey = "learn_more_7a8d626"
        val learnMoreText = languagesHelper.getCustomTranslation(
            configurationRepository.getAppConfiguration().getNotice().getContent().getLearnMoreButtonLabel(),
            learnMoreCallToActionKey
        )
        // External links are uppercased in the helper's locale and fully underlined; otherwise the
        // plain translation is returned.
        if (external) {
            val learnMoreTextUpperCased = learnMoreText.uppercase(languagesHelper.locale)
            val learnMoreTextUpperCasedSpannable = SpannableString(learnMoreTextUpperCased)

            learnMoreTextUpperCasedSpannable.setSpan(
                UnderlineSpan(),
                0,
                learnMoreTextUpperCasedSpannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            return learnMoreTextUpperCasedSpannable
        }

        return learnMoreText
    }

    fun getNoticeMessage(): String {
        return languagesHelper.getCustomTranslation(
            configurationRepository.getAppConfiguration().getNotice().getContent().getNoticeText(),
            "notice_banner_message"
        )
    }

    /**
     * The status is written first, then the click event fires, then the notice is hidden. All four
     * flags are true.
     */
    fun onAgreeClicked() {
        consentRepository.setUserStatus(
            true,
            true,
            true,
            true,
            "click",
            apiEventsRepository,
            eventsRepository
        )
        trackEvent(NoticeClickAgreeEvent())
        didomi.hideNotice()
    }

    fun onDisagreeClicked() {
        // When disagree is limited, all four flags passed below are false; otherwise the second
        // and fourth flags are true.
        val enable = !configurationRepository.getAppConfiguration().getNotice().isDisagreeLimited()
        consentRepository.setUserStatus(
            false,
            enable,
            false,
            enable,
            "click",
            apiEventsRepository,
            eventsRepository
        )
        trackEvent(NoticeClickDisagreeEvent())
        didomi.hideNotice()
    }

    fun onMoreInfoClicked() {
        trackEvent(NoticeClickMoreInfoEvent())
    }

    /**
     * A named Function0, so that lazy(DidomiProvider) can use it as the initializer.
     */
    object DidomiProvider : Function0<Didomi> {
        override fun invoke(): Didomi {
            return Didomi.getInstance()
        }
    }

    /**
     * Serves as the lazy initializer for textStyle, reaching the enclosing ViewModel's private
     * theme through the viewModel reference.
     */
    class TextStyleProvider(
        private val resourcesHelper: ResourcesHelper,
        private val viewModel: ConsentNoticeViewModel
    ) : Function0<Any?> {
        override fun invoke(): Any? {
            return ColorStyler.INSTANCE.createBackground(
                resourcesHelper,
                viewModel.theme,
                null
            )
        }
    }

    /**
     * Follows the same pattern as TextStyleProvider, producing the themed drawable for
     * buttonStyle.
     */
    class ButtonStyleProvider(
        private val resourcesHelper: ResourcesHelper,
        private val viewModel: ConsentNoticeViewModel
    ) : Function0<Any?> {
        override fun invoke(): Any? {
            return ColorStyler.INSTANCE.createThemedDrawable(
                resourcesHelper,
                viewModel.theme,
                null
            )
        }
    }
}
