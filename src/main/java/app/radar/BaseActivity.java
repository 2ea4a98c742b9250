/*
 * Base activity that records why it left the foreground, manages an optional banner ad, and routes
 * runtime permission requests to callbacks. onCreate, onStart, onNewIntent and onResume each point
 * the static instance at this activity. onResume clears the pauseReasons bitmask, starts a
 * HomeWatcher, re-enables touches and calls checkAd. From then on, finishing, the back key, home
 * key events, activity launches and onPause set bits in the mask until the next resume. checkAd
 * builds the banner once per container and loads it while ads are enabled. Permission requests are
 * kept under increasing request codes until onRequestPermissionsResult matches them.
 */
package app.radar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridemex.radarwarner_lite.R;

import app.ui.AdBanner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import app.util.HomeWatcher;
import app.logging.Logger;

import java.util.HashMap;

public class BaseActivity extends AppCompatActivity implements HomeWatcher.Listener {
    /**
     * The activity that most recently ran onCreate, onStart, onNewIntent or onResume; read through
     * getActivity and isCurrentActivity.
     */
    public static BaseActivity instance;
    /**
     * Set once onInitAd has been called for the current banner, so later checkAd calls skip
     * loading; invalidateAd clears it so the next checkAd loads again.
     */
    public boolean adLoaded;
    public AdBanner adView;
    /**
     * Set only after super.onDestroy returns; isValid relies on it to reject a BaseActivity that
     * is gone.
     */
    public boolean destroyed;
    /**
     * True on a fresh create and false after a restore, since onSaveInstanceState always writes
     * false for it.
     */
    public boolean firstTimeCreated;
    /**
     * Cleared on the first onPause and carried across recreation through the saved bundle.
     */
    public boolean firstTimeResumed;
    /**
     * Permission requests waiting for a system result, keyed by request code; each entry is
     * removed when its result arrives.
     */
    public HashMap<Integer, PermissionRequest> pendingRequests = new HashMap<>();
    /**
     * Bitmask of why the activity is leaving the foreground: 1 a pause with no other recorded
     * reason, 2 finish, 4 another BaseActivity started, 8 another component or an intent sender
     * started, 16 back, 32 home, 64 home long press. For example, pressing back and then pausing
     * leaves 16, because bit 1 is only added when the mask is still 0.
     */
    public int pauseReasons;
    /**
     * The first stored request uses code 1, and each later one uses the next number.
     */
    public int requestCounter = 0;
    /**
     * Holds a pending 60-second banner retry; loadBanner cancels it before starting a new load.
     */
    public Handler retryHandler;
    public HomeWatcher screenWatcher;
    public boolean visible;
    /**
     * Listens for the local "ProUpgradeMessage" broadcast and calls onProUpgrade, which drops the
     * banner once ads are no longer enabled.
     */
    public final BroadcastReceiver proUpgradeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseActivity.this.onProUpgrade();
        }
    };

    /**
     * Called once per request: either at once when every permission is already held, or later from
     * onRequestPermissionsResult.
     */
    public interface PermissionCallback {
        void onResult(int i);
    }

    /**
     * Links one outstanding system request to its permissions and callback between
     * requestPermissions and onRequestPermissionsResult.
     */
    public class PermissionRequest {
        public int requestCode;
        public String[] permissions;
        public PermissionCallback callback;
    }

    /**
     * Creates the banner lazily in whatever container the layout offers, then loads it once while
     * ads are enabled, or destroys it when they are not. If no container is found, adView stays
     * null and the method returns early, so the next call tries again.
     */
    private void checkAd() {
        if (this.adView == null) {
            ViewGroup adContainer = getAdContainer();
            if (adContainer != null) {
                this.adView = new AdBanner(adContainer);
            }
            // The container stays hidden until onAdLoaded shows it; this does nothing when no
            // banner could be created.
            setBannerVisibility(View.GONE);
        }
        if (this.adView == null) {
            return;
        }
        if (AppConfig.adsCondition.isEnabled()) {
            if (!this.adLoaded) {
                this.adLoaded = true;
                onInitAd();
            }
        } else {
            destroyAd();
        }
    }

    /**
     * Removes the ad view from its container and destroys it, then drops the banner so a later
     * checkAd builds a new one. adLoaded is not touched here.
     */
    public void destroyAd() {
        AdBanner banner = this.adView;
        if (banner != null) {
            if (banner.view != null) {
                banner.container.removeView(this.adView.view);
                this.adView.view.destroy();
            }
            this.adView = null;
        }
    }

    public static BaseActivity getActivity() {
        return instance;
    }

    /**
     * A layout's fixed adView container wins. Otherwise the remote config value "banner_position"
     * chooses topAdView for "up" or bottomAdView for "down"; any other value, or a layout without
     * that id, gives null.
     */
    private ViewGroup getAdContainer() {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.adView);
        if (viewGroup == null) {
            String string = RemoteConfigManager.getInstance().getString("banner_position");
            if (string.equals("up")) {
                return (ViewGroup) findViewById(R.id.topAdView);
            }
            if (string.equals("down")) {
                return (ViewGroup) findViewById(R.id.bottomAdView);
            }
        }
        return viewGroup;
    }

    /**
     * Returns 4 when the intent names a class that is BaseActivity or a subclass of it. Implicit
     * intents, classes outside that hierarchy and class names that cannot be loaded all give 8.
     */
    public static int getPauseReason(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            try {
                if (BaseActivity.class.isAssignableFrom(Class.forName(component.getClassName()))) {
                    return 4;
                }
            } catch (ClassNotFoundException unused) {
            }
        }
        return 8;
    }

    /**
     * True only for a non-null activity that is not finishing and, when it is a BaseActivity, has
     * not passed onDestroy.
     */
    public static boolean isValid(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (!activity.isFinishing()) {
            return !(activity instanceof BaseActivity) || !((BaseActivity) activity).isActivityDestroyed();
        }
        return false;
    }

    /**
     * Cancels any pending retry, attaches a listener that shows the container on success and hides
     * and resets the banner on failure, then sends a new ad request. A null ad view inside the
     * banner skips both the listener and the request.
     */
    private void loadBanner() {
        if (this.adView == null) {
            return;
        }
        Handler handler = this.retryHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.retryHandler = null;
        }
        AdBanner banner = this.adView;
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadError) {
                int code = loadError.getCode();
                // invalidateAd clears adLoaded and hides the container before the retry decision
                // below.
                BaseActivity.this.invalidateAd();
                Logger.log("+++ Error", "onAdFailedToLoad: " + code);
                // In the Google Mobile Ads SDK, code 2 is the network error; only that code
                // schedules another load one minute later, and other failures wait for the next
                // checkAd.
                if (code == 2) {
                    BaseActivity.this.retryHandler = new Handler();
                    BaseActivity.this.retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Logger.log("+++ Retry", "Load Banner");
                            BaseActivity.this.loadBanner();
                        }
                    }, 60000L);
                }
            }

            @Override
            public void onAdLoaded() {
                BaseActivity.this.setBannerVisibility(View.VISIBLE);
            }
        };
        AdView bannerView = banner.view;
        if (bannerView != null) {
            bannerView.setAdListener(adListener);
        }
        AdBanner loadingBanner = this.adView;
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest request = requestBuilder.build();
        AdView bannerView2 = loadingBanner.view;
        if (bannerView2 != null) {
            bannerView2.loadAd(request);
        }
    }

    /**
     * True when any bit of reason is in the mask; for example, checkPauseReason(4 | 8) is true
     * after startActivity has added 8 for a non-BaseActivity intent.
     */
    public final boolean checkPauseReason(int reason) {
        return (reason & this.pauseReasons) != 0;
    }

    /**
     * Sets FLAG_NOT_TOUCHABLE on the UI thread so taps are ignored while another screen launches;
     * onResume calls enableTouchEvents to lift it.
     */
    public void disableTouchEvents() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    public void enableTouchEvents() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    @Override // android.app.Activity
    public void finish() {
        // Recorded before super.finish so the mask already holds 2 when onPause runs.
        this.pauseReasons |= 2;
        super.finish();
    }

    /**
     * When nothing has focus, a new detached View is used; its window token is null.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            View currentFocus = getCurrentFocus();
            if (currentFocus == null) {
                currentFocus = new View(this);
            }
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Keeps the banner object but hides and resets it, and clears adLoaded so the next checkAd
     * requests a fresh ad.
     */
    public void invalidateAd() {
        this.adLoaded = false;
        if (this.adView != null) {
            setBannerVisibility(View.GONE);
            this.adView.reset();
        }
    }

    public boolean isActivityDestroyed() {
        return this.destroyed;
    }

    public boolean isCurrentActivity() {
        return this == instance;
    }

    public boolean isFirstTimeCreated() {
        return this.firstTimeCreated;
    }

    public boolean isFirstTimeResumed() {
        return this.firstTimeResumed;
    }

    public boolean isVisible() {
        return this.visible;
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // Bit 16 is set before super.onBackPressed, which may finish the activity and add bit 2 as
        // well.
        this.pauseReasons |= 16;
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The order matters: invalidating first clears adLoaded, so checkAd reloads the ad for the
        // new configuration instead of skipping.
        invalidateAd();
        checkAd();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
        this.destroyed = false;
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity lifetime.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.proUpgradeReceiver, new IntentFilter("ProUpgradeMessage"));
        // On a restore, the saved values win and firstTimeCreated reads false because
        // onSaveInstanceState always stores false; the true defaults apply only when a key is
        // missing.
        if (bundle != null) {
            this.firstTimeCreated = bundle.getBoolean("firstTimeCreated", true);
            this.firstTimeResumed = bundle.getBoolean("firstTimeResumed", true);
            return;
        }
        this.firstTimeCreated = true;
        this.firstTimeResumed = true;
    }

    @Override
    public void onDestroy() {
        destroyAd();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.proUpgradeReceiver);
        super.onDestroy();
        // Set after super.onDestroy, so isActivityDestroyed is still false while the superclass
        // tears down.
        this.destroyed = true;
    }

    @Override // app.util.HomeWatcher.Listener
    public void onHomeLongPressed() {
        this.pauseReasons |= 64;
    }

    @Override // app.util.HomeWatcher.Listener
    public void onHomePressed() {
        this.pauseReasons |= 32;
    }

    /**
     * Called from checkAd at most once per load cycle; the default implementation loads the
     * banner, and subclasses may override it.
     */
    public void onInitAd() {
        loadBanner();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        instance = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.firstTimeResumed = false;
        this.visible = false;
        HomeWatcher watcher = this.screenWatcher;
        // Stops the watcher started in onResume by unregistering its receiver directly, then drops
        // it; onResume creates a new one each time.
        if (watcher.watching) {
            if (DebugFlags.debugLogging) {
                Logger.log(HomeWatcher.TAG, "stopWatch()");
            }
            watcher.context.unregisterReceiver(watcher.receiver);
            watcher.watching = false;
        }
        this.screenWatcher = null;
        // Bit 1 is added only when nothing earlier in this foreground period set a reason.
        if (this.pauseReasons == 0) {
            this.pauseReasons = 1 | this.pauseReasons;
        }
    }

    public void onProUpgrade() {
        if (!AppConfig.adsCondition.isEnabled()) {
            destroyAd();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Removing the entry makes each callback fire once; result codes that were never stored
        // here are ignored.
        PermissionRequest request = this.pendingRequests.remove(Integer.valueOf(requestCode));
        if (request != null) {
            // 0 = all granted, -2 = denied but rationale can be shown, -1 = denied
            int result = -1;
            // A grant array whose length differs from the stored request, such as an empty one
            // after an interrupted request, leaves the result at -1.
            if (grantResults.length == request.permissions.length) {
                int index = 0;
                while (true) {
                    // Permissions are checked in order and the first one that is not granted ends
                    // the loop. For example, grants of granted then denied give -2 if the system
                    // would show a rationale for the second permission, otherwise -1.
                    if (index >= permissions.length) {
                        result = 0;
                        break;
                    }
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale(permissions[index])) {
                            result = -2;
                        }
                        break;
                    }
                    index++;
                }
            }
            PermissionCallback permissionCallback = request.callback;
            if (permissionCallback != null) {
                permissionCallback.onResult(result);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the mask starts a new foreground period, so reasons from the previous pause do
        // not carry over.
        this.pauseReasons = 0;
        instance = this;
        this.visible = true;
        // A fresh watcher starts out not watching, so its receiver is always registered here and
        // stays registered until onPause.
        HomeWatcher watcher = new HomeWatcher(this);
        watcher.listener = this;
        if (!watcher.watching) {
            if (DebugFlags.debugLogging) {
                Logger.log(HomeWatcher.TAG, "startWatch()");
            }
            watcher.context.registerReceiver(watcher.receiver, watcher.filter);
            watcher.watching = true;
        }
        this.screenWatcher = watcher;
        // Lifts the touch block that disableTouchEvents set before the launch that paused this
        // activity.
        enableTouchEvents();
        checkAd();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Always stores false, so any recreated instance reports that it was not created for the
        // first time.
        bundle.putBoolean("firstTimeCreated", false);
        bundle.putBoolean("firstTimeResumed", this.firstTimeResumed);
    }

    @Override
    public void onStart() {
        super.onStart();
        instance = this;
    }

    public void requestPermission(String permission, PermissionCallback permissionCallback) {
        requestPermissions(new String[]{permission}, permissionCallback);
    }

    /**
     * If every permission is already granted, the callback receives 0 at once and no dialog
     * appears; an empty array counts as granted. Otherwise the request is stored under the next
     * request code and handed to the system.
     */
    public void requestPermissions(String[] permissions, PermissionCallback permissionCallback) {
        boolean granted = true;
        int length = permissions.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            } else if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            } else {
                i++;
            }
        }
        if (granted) {
            if (permissionCallback != null) {
                permissionCallback.onResult(0);
            }
            return;
        }
        PermissionRequest permissionRequest = new PermissionRequest();
        int requestCode = this.requestCounter + 1;
        this.requestCounter = requestCode;
        permissionRequest.requestCode = requestCode;
        permissionRequest.permissions = permissions;
        permissionRequest.callback = permissionCallback;
        this.pendingRequests.put(Integer.valueOf(requestCode), permissionRequest);
        ActivityCompat.requestPermissions(this, permissionRequest.permissions, permissionRequest.requestCode);
    }

    public void setBannerVisibility(int visibility) {
        AdBanner banner = this.adView;
        if (banner != null) {
            banner.container.setVisibility(visibility);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // ORs in 4 or 8 from getPauseReason and blocks touches until the next onResume.
        this.pauseReasons |= getPauseReason(intent);
        disableTouchEvents();
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Logger.log("LOGIN", "startActivityForResult: " + this);
        // Same pause-reason and touch handling as startActivity, applied before launching for a
        // result.
        this.pauseReasons = getPauseReason(intent) | this.pauseReasons;
        disableTouchEvents();
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startIntentSenderForResult(IntentSender intentSender, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        // An intent sender has no component to inspect, so it always counts as reason 8.
        this.pauseReasons |= 8;
        disableTouchEvents();
        super.startIntentSenderForResult(intentSender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    public final int getPauseReason() {
        return this.pauseReasons;
    }
}
