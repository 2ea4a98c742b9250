/*
 * Keeps the SDK's language in step with the device. Constructing the receiver registers it on the
 * given context for locale-change broadcasts. Each such broadcast pushes the default locale's
 * language code to the Didomi singleton.
 */
package app.consent.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.Log;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class LocaleChangeReceiver extends BroadcastReceiver {
  public LocaleChangeReceiver(Context context) {
    super();
    Intrinsics.checkNotNullParameter(context, "context");
    context.registerReceiver(this, new IntentFilter("android.intent.action.LOCALE_CHANGED"));
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(intent, "intent");
    if (!Intrinsics.areEqual(intent.getAction(), "android.intent.action.LOCALE_CHANGED")) {
      return;
    }
    // For a French default locale this is "fr"; an Exception from the SDK update is logged here
    // rather than rethrown.
    String language = Locale.getDefault().getLanguage();
    try {
      Didomi.getInstance().updateSelectedLanguage(language);
    } catch (Exception e) {
      Log.e("Unable to change language to " + language, e);
    }
  }
}
