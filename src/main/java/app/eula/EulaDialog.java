/*
 * Builds a non-cancelable EULA dialog that renders an HTML page in a WebView, styled from theme
 * attributes, and records the user's choice in EulaPreferences. The constructor copies the
 * Builder's values, themes and inflates the layout, fills an HTML template through TextTemplate
 * and wires the buttons and the dismiss listener, but does not show the dialog. Accepting stores
 * true and dismisses, which lets the dismiss listener run the accepted action; declining stores
 * false and runs the decline action or ends the app.
 */
package app.eula;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;
import app.radar.RemoteConfigManager;
import app.template.TextTemplate;

import com.bridemex.radarwarner_lite.R;

public class EulaDialog {
	public static class Builder {
		public Context context;
		public String htmlText;
		public String htmlStyle;
		public Runnable acceptedAction;
		public Consumer<EulaDialog> acceptCallback;
		public Runnable declineAction;

		public Builder(Context context)
		{
			this.context = context;
		}
	}

	public final Context context;
	public final Runnable onDismissAccepted;
	public final Consumer<EulaDialog> onAccept;
	public final Runnable onDecline;
	public final String htmlText;
	public final String htmlStyle;

	public AlertDialog dialog;
	public WebView webView;

	public EulaDialog(Builder builder)
	{
		context = builder.context;
		htmlText = builder.htmlText;
		htmlStyle = builder.htmlStyle;
		onDismissAccepted = builder.acceptedAction;
		onAccept = builder.acceptCallback;
		onDecline = builder.declineAction;

		TypedValue outValue = new TypedValue();
		int theme;
		// A theme may supply its own dialog style through eulaDialogTheme; otherwise the bundled
		// default is used, both for inflation and for the AlertDialog.
		if (context.getTheme().resolveAttribute(R.attr.eulaDialogTheme, outValue, true)) {
			theme = outValue.resourceId;
		}
		else {
			theme = R.style.ITLegal_Eula_Dialog;
		}

		ContextThemeWrapper contextThemeWrapper =
				new ContextThemeWrapper(context, theme);
		View view = LayoutInflater.from(contextThemeWrapper).inflate(R.layout.dialog_eula, null);
		// The shared template is created lazily and resolves placeholders in every TextView of the
		// inflated layout.
		if (TextTemplate.instance == null) {
			TextTemplate.instance = new TextTemplate(context);
		}
		TextTemplate.instance.applyToView(view);

		webView = view.findViewById(R.id.it_eula_webview);
		webView.setBackgroundColor(Color.TRANSPARENT);

		Resources.Theme eulaTheme = contextThemeWrapper.getTheme();
		Resources resources = context.getResources();
		int defaultTextColor = resources.getColor(R.color.consent_dialog_text_color);
		int defaultLinkColor = resources.getColor(R.color.consent_dialog_link_color);
		TypedValue value;
		value = new TypedValue();
		// Theme attributes override the color resources, which are read from the original context
		// rather than the themed wrapper.
		if (eulaTheme.resolveAttribute(R.attr.consentDialogTextColor, value, true)) {
			defaultTextColor = value.data;
		}
		value = new TypedValue();
		if (eulaTheme.resolveAttribute(R.attr.consentDialogLinkColor, value, true)) {
			defaultLinkColor = value.data;
		}

		value = new TypedValue();
		String fontFile;
		if (eulaTheme.resolveAttribute(R.attr.consentDialogFontFile, value, true)) {
			fontFile = value.string.toString();
		}
		else {
			fontFile = "Arial";
		}

		TextTemplate template = new TextTemplate(context);
		if (fontFile != null) {
			template.values.put("eula_font_file", fontFile);
		}
		else {
			template.values.remove("eula_font_file");
		}

		// Masking with 0xFFFFFF drops the alpha byte for CSS, e.g. 0x80336699 becomes #336699.
		String textColor = String.format("#%06X", (0xFFFFFF & defaultTextColor));
		if (textColor != null) {
			template.values.put("eula_text_color", textColor);
		}
		else {
			template.values.remove("eula_text_color");
		}
		String linkColor = String.format("#%06X", (0xFFFFFF & defaultLinkColor));
		if (linkColor != null) {
			template.values.put("eula_link_color", linkColor);
		}
		else {
			template.values.remove("eula_link_color");
		}

		// Removing the key makes its placeholder resolve to an empty body.
		if (htmlText != null) {
			template.values.put("eula_html_text", htmlText);
		}
		else {
			template.values.remove("eula_html_text");
		}

		String style = htmlStyle;
		if (style == null) {
			style = "";
		}
		template.values.put("eula_html_style", style);

		// Values are substituted only into this skeleton: placeholders inside the inserted HTML
		// text or style are not scanned again and stay literal.
		String html =
				"<html>" +
				"<head>" +
				"<meta http-equiv='Content-type' content='text/html;charset=UTF-8'>" +
				"<style type='text/css'>" +
				"@font-face { font-family: 'EulaFont'; src: url('${eula_font_file}')}" +
				"body { -webkit-user-select:none; -webkit-text-size-adjust:none; margin:0; color:${eula_text_color}; font-family:'EulaFont'; }" +
				"a { color:${eula_link_color} }" +
				"</style>" +
				"${eula_html_style}" +
				"</head>" +
				"<body>" +
				"${eula_html_text}" +
				"</body>" +
				"</html>";
		// The asset base URL lets relative URLs, such as the font file, load from the app's
		// assets.
		webView.loadDataWithBaseURL("file:///android_asset/", template.resolve(html),
				"text/html", "utf-8", null);

		view.findViewById(R.id.itlegal_eula_accept).setOnClickListener(
				new EulaAcceptClickListener(this));
		view.findViewById(R.id.itlegal_eula_decline).setOnClickListener(
				new EulaDeclineClickListener(this));

		AlertDialog.Builder dialogBuilder =
				new AlertDialog.Builder(contextThemeWrapper, theme);
		dialogBuilder.setView(view);
		dialogBuilder.setOnDismissListener(new EulaDismissListener(this));
		// Back presses and outside taps cannot close the dialog; it closes through a dismiss call
		// such as the one in accept.
		dialogBuilder.setCancelable(false);
		dialog = dialogBuilder.create();
	}

	public void accept()
	{
		RemoteConfigManager.AppUtils.logEvent2(context, "accept_EULA");
		// The flag is written before dismissing because the dismiss listener reads it; apply
		// updates the in-memory preferences at once, so that read sees true.
		EulaPreferences.getInstance(context).prefs
				.edit().putBoolean(EulaPreferences.PREF_ACCEPTED, true).apply();
		dialog.dismiss();
	}

	/**
	 * Does not dismiss the dialog; with no decline action the context must be an Activity, whose
	 * task is finished before the process exits.
	 */
	public void decline()
	{
		EulaPreferences.getInstance(context).prefs
				.edit().putBoolean(EulaPreferences.PREF_ACCEPTED, false).apply();
		RemoteConfigManager.AppUtils.logEvent2(context, "decline_EULA");

		if (onDecline != null) {
			onDecline.run();
		}
		else {
			((Activity)context).finishAffinity();
			System.exit(0);
		}
	}
}
