/*
 * Stores the EULA acceptance flag in a private SharedPreferences file; the lazily created shared
 * instance keeps the preferences from the first context passed.
 */
package app.eula;

import android.content.Context;
import android.content.SharedPreferences;

public class EulaPreferences {
	private static final String PREFS_NAME = "it_legal_eula";
	static final String PREF_ACCEPTED = "it_eula_accepted";

	public static EulaPreferences instance;

	public final SharedPreferences prefs;

	public EulaPreferences(Context context)
	{
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static EulaPreferences getInstance(Context context)
	{
		if (instance == null) {
			instance = new EulaPreferences(context);
		}

		return (instance);
	}

	public boolean isAccepted()
	{
		// A missing flag counts as not accepted.
		return prefs.getBoolean(PREF_ACCEPTED, false);
	}
}
