/*
 * Gathers device and SDK settings from the Android context at construction. It makes sure a
 * fallback id exists in the default shared preferences, and records fixed service base URLs, the
 * package name and the SDK version. It also picks a device helper lazily from the UI mode. The
 * constructor forces that helper through isTvDevice() and refuses to build on a television unless
 * the init parameters enable TV support.
 */
package app.consent.ui;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import io.didomi.sdk.DidomiInitializeParameters;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.UUID;

public class SdkSettings {
    public final Context context;
    /**
     * Built on the first getDeviceHelper() call and reused after that; the constructor's TV check
     * makes that first call, so the UI mode is read once.
     */
    public final Lazy deviceHelperLazy = LazyKt.lazy(new DeviceHelperFactory());
    public final String apiBaseUrl;
    public final String packageName;
    public final String sdkBaseUrl;
    public final String sdkVersion;

    final class DeviceHelperFactory extends Lambda implements Function0 {
        public DeviceHelperFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            // If the service is missing, the value is null, and the device is then treated as not
            // a TV.
            UiModeManager systemService = (UiModeManager) SdkSettings.this.context.getSystemService("uimode");
            // 4 is the television UI mode type
            boolean isTelevision = systemService != null && systemService.getCurrentModeType() == 4;
            if (isTelevision) {
                return new CtvPlatform();
            }
            return new SdkInfo();
        }
    }

    public SdkSettings(Context context, DidomiInitializeParameters didomiInitializeParameters) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(didomiInitializeParameters, "parameters");
        this.context = context;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkNotNullExpressionValue(preferences, "sharedPreferences");
        // The id is generated only when none is stored, so it stays the same across launches;
        // apply() writes it asynchronously.
        if (preferences.getString("Didomi_Fallback_Id", null) == null) {
            String uuid = UUID.randomUUID().toString();
            preferences.edit().putString("Didomi_Fallback_Id", uuid).apply();
        }
        this.apiBaseUrl = "https://mobile-1540.api.privacy-center.org/";
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
        this.packageName = packageName;
        this.sdkBaseUrl = "https://sdk.privacy-center.org/";
        this.sdkVersion = "1.54.0";
        // A non-TV device always passes; a TV device passes only when androidTvEnabled is set, and
        // otherwise construction fails.
        if (!isTvDevice() || didomiInitializeParameters.androidTvEnabled) {
            return;
        }
        // sneakyThrow lets a checked Exception leave the constructor without a throws clause; the
        // leading throw only satisfies Java's reachability rules, since sneakyThrow never returns
        // normally.
        throw sneakyThrow(new Exception("TV device detected, but androidTvEnabled parameter is false"));
    }

    public int getDrawableResId(String str) {
        // A null name becomes an empty string; getIdentifier returns 0 when the app package has no
        // drawable with that name.
        return this.context.getResources().getIdentifier(str != null ? str : "", "drawable", this.context.getPackageName());
    }

    public NamedEntry getDeviceHelper() {
        return (NamedEntry) this.deviceHelperLazy.getValue();
    }

    public final boolean isTvDevice() {
        // True only when the chosen helper's description equals "sdk-ctv".
        return Intrinsics.areEqual(getDeviceHelper().getDescription(), "sdk-ctv");
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to the type variable T is erased, so nothing is checked at run time and the
        // original throwable is thrown unchanged.
        throw (T) throwable;
    }
}
