/*
 * Base for watch screens. Attaching AmbientModeSupport in onCreate makes the support fragment ask
 * getAmbientCallback for a callback, which forwards entering and leaving ambient mode to two empty
 * hooks that subclasses override. The controller is kept for subclasses to query.
 */
package com.bridemex.radarbot.wearapp.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.wear.ambient.AmbientModeSupport;

/** The watch's base activity: keeps the screen in step with the watch's ambient mode. */
public class WatchActivity extends FragmentActivity implements AmbientModeSupport.AmbientCallbackProvider {
    private AmbientModeSupport.AmbientController ambientController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate; the controller it returns is what getAmbientController
        // hands out.
        ambientController = AmbientModeSupport.attach(this);
    }

    @Override
    public AmbientModeSupport.AmbientCallback getAmbientCallback() {
        // A new callback is built on each call; it reaches the activity through
        // WatchActivity.this.
        return new AmbientModeSupport.AmbientCallback() {
            @Override
            public void onEnterAmbient(Bundle ambientDetails) {
                WatchActivity.this.onEnterAmbient(ambientDetails);
            }

            @Override
            public void onExitAmbient() {
                WatchActivity.this.onExitAmbient();
            }
        };
    }

    /**
     * Empty by default; ambientDetails carries the extras the system passes on entering ambient
     * mode.
     */
    protected void onEnterAmbient(Bundle ambientDetails) {
    }

    protected void onExitAmbient() {
    }

    public AmbientModeSupport.AmbientController getAmbientController() {
        return ambientController;
    }
}
