/*
 * Fills ${...} placeholders in strings and view text: a token is looked up in the values map,
 * seeded with the app label as app_name, or as a string resource when it starts with @string/, and
 * unknown tokens become empty. A static instance can be shared, and applyToView rewrites every
 * TextView under a view.
 */
package app.template;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextTemplate {
	public static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("(\\$\\{[^\\}]*\\})");

	public static TextTemplate instance = null;

	public HashMap<String, String> values;

	public Context context;

	public TextTemplate(Context context)
	{
		this.context = context;
		values = new HashMap<String, String>();

		ApplicationInfo applicationInfo = context.getApplicationInfo();
		values.put("app_name", context.getString(applicationInfo.labelRes));
	}

	public String resolve(String text)
	{
		StringBuffer buffer = new StringBuffer(text.length());
		buffer.setLength(0);
		buffer.ensureCapacity(text.length());
		Matcher matcher = PLACEHOLDER_PATTERN.matcher(text);
		while (matcher.find()) {
			String token = matcher.group(1);
			// Strips the surrounding ${ and }, e.g. ${app_name} gives app_name.
			token = token.substring(2, token.length() - 1);
			String key;

			if (token.startsWith("@string/")) {
				key = token.substring(8);
				int strId = context.getResources().getIdentifier(key,"string",context.getPackageName());
				String miniText = null;
				if(strId!=0) {
					miniText = context.getString(strId);
					// A found string resource is itself resolved, so it may hold placeholders; an
					// unknown resource name yields empty text.
					miniText = resolve(miniText);
				}
				key = miniText;
			}
			else {
				key = values.get(token);
			}

			if (key == null) {
				key = "";
			}

			// Quoting keeps $ and backslashes in values literal instead of reading them as group
			// references.
			matcher.appendReplacement(buffer, Matcher.quoteReplacement(key));
		}

		matcher.appendTail(buffer);
		return buffer.toString();
	}

	public void applyToView(View view)
	{
		if (view instanceof TextView) {
			final TextView textView = (TextView)view;
			// The text is replaced by a plain string, so any styling spans are lost.
			textView.setText(resolve(textView.getText().toString()));
		}
		else if (view instanceof ViewGroup) {
			final ViewGroup group;
			int child;

			group = (ViewGroup)view;
			child = group.getChildCount() - 1;
			while (child >= 0) {
				applyToView(group.getChildAt(child));
				--child;
			}
		}
	}
}
