/*
 * A base preference-screen fragment. Between onCreate and onDestroy it listens for the
 * ProUpgradeMessage local broadcast and forwards it to the overridable onProUpgraded hook. It
 * keeps a paused flag in step with resume, pause and visibility changes through overridable
 * setters. Before starting an activity, it ORs that intent's pause reason into the host
 * BaseActivity's pauseReasons. Back presses are never consumed.
 */
package app.radar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceFragmentCompat;

import app.outline.Outlines;

public abstract class ProAwareActivityFragment extends PreferenceFragmentCompat implements BackPressHandler {
    public boolean paused;
    /**
     * Created as a field so it exists before onCreate registers it; onDestroy must unregister this
     * same instance.
     */
    public BroadcastReceiver proReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            ProAwareActivityFragment.this.onProUpgraded();
        }
    };

    /**
     * A no-op by default; subclasses override it to refresh once the pro upgrade is announced.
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
        // Here the flag is set on resume, so it is true while the fragment is resumed. Unlike
        // ProAwareFragment, the visibility hint is not consulted.
        if (!this.paused) {
            setPauseFlag();
        }
    }

    public void onPause() {
        super.onPause();
        // Cleared on every pause that follows a resume, whatever the visibility hint is.
        if (this.paused) {
            clearPauseFlag();
        }
    }

    public void setUserVisibleHint(boolean z) {
        boolean userVisibleHint = super.getUserVisibleHint();
        super.setUserVisibleHint(z);
        // Acts only on a real change of the hint while resumed. For example, false to true sets
        // the flag and true to false clears it; changes made while not resumed are not handled
        // here.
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
        // A host that is not a BaseActivity gets no pause reason recorded and the launch still
        // goes ahead.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).pauseReasons |= BaseActivity.getPauseReason(intent);
        }
        super.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int i) {
        FragmentActivity activity = getActivity();
        if (activity != null && (activity instanceof BaseActivity)) {
            ((BaseActivity) activity).pauseReasons |= BaseActivity.getPauseReason(intent);
        }
        super.startActivityForResult(intent, i);
    }

    /**
     * Returns false, so the back press is left to the caller.
     */
    public boolean onBackPressed() {
        return false;
    }
}
