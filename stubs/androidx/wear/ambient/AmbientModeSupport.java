package androidx.wear.ambient;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for androidx.wear:wear's AmbientModeSupport (Google Maven only): the watch's ambient
 * mode is a device state; setAmbient plays the watch entering / leaving it and calls the
 * activity's AmbientCallback.
 */
public final class AmbientModeSupport {
    private AmbientModeSupport() {
    }

    public static AmbientController attach(FragmentActivity activity) {
        return new AmbientController(((AmbientCallbackProvider) activity).getAmbientCallback());
    }

    public interface AmbientCallbackProvider {
        AmbientCallback getAmbientCallback();
    }

    public abstract static class AmbientCallback {
        public void onEnterAmbient(Bundle ambientDetails) {
        }

        public void onExitAmbient() {
        }
    }

    public static final class AmbientController {
        private final AmbientCallback callback;
        private boolean ambient;

        AmbientController(AmbientCallback callback) {
            this.callback = callback;
        }

        public boolean isAmbient() {
            return ambient;
        }

        /** The watch enters (true) or leaves (false) ambient mode. */
        public void setAmbient(boolean ambient) {
            if (this.ambient == ambient) {
                return;
            }
            this.ambient = ambient;
            if (ambient) {
                callback.onEnterAmbient(new Bundle());
            } else {
                callback.onExitAmbient();
            }
        }
    }
}
