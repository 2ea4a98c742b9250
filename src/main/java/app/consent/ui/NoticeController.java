/*
 * Binds a consent notice banner to its view model. The constructor resolves nine child views by id
 * and fails at once if any is missing; bindBanner then fills them in a fixed order: logo, agree
 * button, the disagree and learn-more controls chosen by the agree button emphasis, the close
 * cross, the disagree link, and finally the notice text with its link handling. Clicks go to
 * listener objects built with this controller, which reach its model and callback, as
 * UrlClickHandler does for links inside the notice text.
 */
package app.consent.ui;

import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.Didomi;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NoticeController {
    public final Button agreeButton;
    public final Button learnMoreButton;
    public final Button disagreeButton;
    public final TextView learnMoreLinkView;
    public final TextView disagreeLinkView;
    public final ImageButton disagreeButtonCross;
    public final TextView descriptionView;
    public final TextView tpdLinkView;
    public final ImageView logoView;
    public final ConsentNoticeViewModel model;
    public final NoticeController.BannerCallback callback;

    public NoticeController(View view, ConsentNoticeViewModel model, NoticeController.BannerCallback callback) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.model = model;
        this.callback = callback;
        // Each lookup is checked right away, so a layout lacking any of these ids throws a
        // NullPointerException during construction, and a view of the wrong widget type throws a
        // ClassCastException at its cast.
        View found = view.findViewById(R.id.app_logo);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.app_logo)");
        this.logoView = (ImageView) found;
        found = view.findViewById(R.id.text_view_content);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.text_view_content)");
        this.descriptionView = (TextView) found;
        found = view.findViewById(R.id.button_vendors_link);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.button_vendors_link)");
        this.tpdLinkView = (TextView) found;
        found = view.findViewById(R.id.button_agree);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.button_agree)");
        this.agreeButton = (Button) found;
        found = view.findViewById(R.id.button_disagree);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.button_disagree)");
        this.disagreeButton = (Button) found;
        found = view.findViewById(R.id.button_disagree_cross);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.button_disagree_cross)");
        this.disagreeButtonCross = (ImageButton) found;
        found = view.findViewById(R.id.button_disagree_link);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.button_disagree_link)");
        this.disagreeLinkView = (TextView) found;
        found = view.findViewById(R.id.button_learn_more_link);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.button_learn_more_link)");
        this.learnMoreLinkView = (TextView) found;
        found = view.findViewById(R.id.button_learn_more);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.button_learn_more)");
        this.learnMoreButton = (Button) found;
    }

    /**
     * Shows disagree as a full button and hides the disagree link and cross; bindBanner decides
     * those two again later, so its flags can re-show them. Primary styling copies the agree
     * button (text style background, primary colors), secondary copies the NONE-case learn-more
     * button (button style, secondary colors).
     */
    public final void bindDisagreeButton(boolean primary) {
        this.disagreeLinkView.setVisibility(View.GONE);
        this.disagreeButtonCross.setVisibility(View.GONE);
        this.disagreeButton.setText(this.model.getContinueText(false));
        this.disagreeButton.setOnClickListener(new ViewClickForwarder(this));
        if (primary) {
            this.disagreeButton.setBackground((GradientDrawable)this.model.getTextStyle());
            this.disagreeButton.setTextColor(this.model.getPrimaryColors());
        } else {
            this.disagreeButton.setBackground((GradientDrawable)this.model.getButtonStyle());
            this.disagreeButton.setTextColor(this.model.getSecondaryColors());
        }

        this.disagreeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Learn more appears only as a link here; the button form is used for the NONE emphasis.
     */
    public final void bindLearnMoreButton() {
        // The link receives getLearnMoreText(true) while the NONE-case button receives
        // getLearnMoreText(false); this runs right after bindDisagreeButton in both the SECONDARY
        // and PRIMARY branches.
        this.learnMoreButton.setVisibility(View.GONE);
        this.learnMoreLinkView.setOnClickListener(new LearnMoreLinkClickListener(this));
        this.learnMoreLinkView.setText(this.model.getLearnMoreText(true));
        this.learnMoreLinkView.setVisibility(View.VISIBLE);
    }

    public final void bindBanner() {
        // A resource id of 0 is never a valid Android resource, so the logo is hidden; any other
        // id is loaded and the view keeps the visibility the layout gave it.
        int logoResourceId = Didomi.getInstance().getLogoResourceId();
        if (logoResourceId == 0) {
            this.logoView.setVisibility(View.GONE);
        } else {
            this.logoView.setImageResource(logoResourceId);
        }

        Button agree = this.agreeButton;
        agree.setBackground((GradientDrawable)this.model.getTextStyle());
        agree.setText(this.model.getAgreeCloseText());
        agree.setTextColor(this.model.getPrimaryColors());
        agree.setOnClickListener(new PrimaryClickListener(this));
        // NONE hides the disagree button and shows learn more as a button; SECONDARY and PRIMARY
        // show a disagree button plus a learn-more link and differ only in its styling. An
        // emphasis matching no case leaves these views as the layout set them, and a null one
        // throws in the switch.
        AppConfiguration.Notice.ButtonOptions.ButtonEmphasis button = this.model.getAgreeButtonEmphasis();
        switch(button) {
        // NONE drops the disagree button and offers learn more as a styled button instead of a
        // link.
        case NONE:
            this.disagreeButton.setVisibility(View.GONE);
            // Hidden here because only bindLearnMoreButton ever shows the link, and it is not
            // called on this path.
            this.learnMoreLinkView.setVisibility(View.GONE);
            this.learnMoreButton.setOnClickListener(new LearnMoreButtonClickListener(this));
            this.learnMoreButton.setText(this.model.getLearnMoreText(false));
            this.learnMoreButton.setBackground((GradientDrawable) this.model.getButtonStyle());
            this.learnMoreButton.setTextColor(this.model.getSecondaryColors());
            this.learnMoreButton.setVisibility(View.VISIBLE);
            break;
        case SECONDARY:
            this.bindDisagreeButton(false);
            this.bindLearnMoreButton();
            break;
        case PRIMARY:
            this.bindDisagreeButton(true);
            this.bindLearnMoreButton();
        }

        // The cross depends only on getHasInfoFlag, not on emphasis, and is set after the switch,
        // so it overrides the hiding that bindDisagreeButton did.
        boolean showCross = this.model.getHasInfoFlag();
        if (showCross) {
            this.disagreeButtonCross.setOnClickListener(new CrossClickListener(this));
            this.disagreeButtonCross.setVisibility(View.VISIBLE);
            ImageButton cross = this.disagreeButtonCross;
            AccessibilityInfo accessibility = this.model.getCloseButtonLabels();
            Intrinsics.checkNotNullParameter(cross, "<this>");
            Intrinsics.checkNotNullParameter(accessibility, "accessibility");
            // Puts the model's close-button label, action message and action id on the cross for
            // accessibility services.
            ConsentTracker.applyAccessibility(cross, accessibility.label, accessibility.actionMessage, accessibility.actionId);
        } else {
            this.disagreeButtonCross.setVisibility(View.GONE);
        }

        TextView disagreeLink = this.disagreeLinkView;
        // The disagree link depends only on getShouldShowDisagree, so with SECONDARY or PRIMARY
        // both the disagree button and this link can end up visible.
        if (this.model.getShouldShowDisagree()) {
            disagreeLink.setText(this.model.getContinueText(true));
            disagreeLink.setOnClickListener(new DisagreeLinkClickListener(this));
            disagreeLink.setVisibility(View.VISIBLE);
        } else {
            disagreeLink.setVisibility(View.GONE);
        }

        String message = this.model.getNoticeMessage();
        MovementMethod movementMethod;
        if (this.model.containsPreferencesLink(message)) {
            // Preference links inside the notice text replace the separate partners link
            movementMethod = new UrlClickMovementMethod(new UrlClickHandler(this));
            this.tpdLinkView.setVisibility(View.GONE);
        } else {
            // Without preference links, standard link handling serves the notice text and the
            // partners entry is shown as a separate underlined clickable view instead.
            movementMethod = LinkMovementMethod.getInstance();
            Intrinsics.checkNotNullExpressionValue(movementMethod, "getInstance()");
            TextView partnersLink = this.tpdLinkView;
            SpannableString partnersText = new SpannableString(this.model.getLanguagesHelper().getTranslation("view_our_partners", StorageType.UPPER_CASE));
            // The underline covers the whole translated text, from 0 to its length;
            // exclusive-exclusive keeps the span from extending over text inserted at either edge.
            partnersText.setSpan(new UnderlineSpan(), 0, partnersText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            partnersLink.setText(partnersText);
            partnersLink.setVisibility(View.VISIBLE);
            partnersLink.setOnClickListener(new PartnersLinkClickListener(this));
        }

        TextView description = this.descriptionView;
        // Links inside the description go through the movement method chosen above:
        // UrlClickHandler for preference links, otherwise standard link handling.
        description.setMovementMethod(movementMethod);
        Spanned html = ConsentTracker.toSpanned(message);
        Intrinsics.checkNotNullParameter(html, "text");
        // Leading and trailing whitespace is trimmed from the converted text, so blank lines
        // around the markup do not pad the notice.
        description.setText(StringsKt.trim(html));
        boolean customTheme = this.model.getHasCustomTheme();
        // Only a custom theme overrides the link color; otherwise the TextView keeps its own link
        // color.
        if (customTheme) {
            description.setLinkTextColor(this.model.getThemeColor());
        }

    }

    /**
     * Host actions the banner reports; UrlClickHandler calls onVendorsLinkClick when a preference
     * link inside the notice text is tapped.
     */
    public interface BannerCallback {
        void onAgree();

        void onDisagree();

        void onLearnMore();

        void onVendorsLinkClick();

    }
}
