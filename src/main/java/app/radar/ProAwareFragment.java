/*
 * A base fragment that listens for the ProUpgradeMessage local broadcast between onCreate and
 * onDestroy and calls the overridable onProUpgraded hook for it. A paused flag is kept in step
 * with resume, pause and changes of the user-visible hint, but only counts while the fragment is
 * visible. Launching an activity records that intent's pause reason on the host BaseActivity and
 * disables its touch events first.
 */
package app.radar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.outline.Outlines;

public class ProAwareFragment extends Fragment implements BackPressHandler {
    public boolean paused;
    /**
     * Held in a field so that onDestroy unregisters the very receiver onCreate registered.
     */
    public BroadcastReceiver proReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            ProAwareFragment.this.onProUpgraded();
        }
    };

    /**
     * A no-op by default; subclasses override it to react to a pro upgrade.
     */
    public void onProUpgraded() {
    }

    public void setPauseFlag() {
        this.paused = true;
    }

    public void clearPauseFlag() {
        this.paused = false;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Outlines.registerReceiver("ProUpgradeMessage", LocalBroadcastManager.getInstance(getActivity()), this.proReceiver);
    }

    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.proReceiver);
    }

    public void onResume() {
        super.onResume();
        // A resume while hidden leaves the flag alone; setUserVisibleHint sets it later if the
        // fragment becomes visible while still resumed.
        if (getUserVisibleHint() && !this.paused) {
            setPauseFlag();
        }
    }

    public void onPause() {
        super.onPause();
        // The same visibility guard as onResume, so a hidden fragment's pause does not touch the
        // flag.
        if (getUserVisibleHint() && this.paused) {
            clearPauseFlag();
        }
    }

    public void setUserVisibleHint(boolean z) {
        boolean userVisibleHint = super.getUserVisibleHint();
        super.setUserVisibleHint(z);
        // Only a real change of the hint while resumed counts. For example, becoming visible while
        // resumed sets the flag and becoming hidden clears it, matching what onResume and onPause
        // would do.
        if (z != userVisibleHint && isResumed()) {
            if (z) {
                setPauseFlag();
            } else {
                clearPauseFlag();
            }
        }
    }

    public void startActivity(Intent intent) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.pauseReasons |= BaseActivity.getPauseReason(intent);
            // Touch input on the host is disabled as soon as the launch is requested, before super
            // starts the activity.
            baseActivity.disableTouchEvents();
        }
        super.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int i) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.pauseReasons |= BaseActivity.getPauseReason(intent);
            baseActivity.disableTouchEvents();
        }
        super.startActivityForResult(intent, i);
    }

    /**
     * Returns false, so the back press is never consumed here.
     */
    public boolean onBackPressed() {
        return false;
    }
}
