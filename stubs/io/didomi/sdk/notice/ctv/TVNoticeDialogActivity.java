// Stand-in for the consent SDK's TV notice screen (io.didomi.sdk is not served): a small activity that shows the
// project's notice dialog and closes once the notice is hidden.
package io.didomi.sdk.notice.ctv;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bridemex.radarwarner_lite.R;

import app.consent.ui.ConsentPopupFragment;

public class TVNoticeDialogActivity extends AppCompatActivity {
    public static final String TAG = "io.didomi.dialog.CONSENT_POPUP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FragmentManager fragments = getSupportFragmentManager();
        fragments.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
                if (fragment instanceof ConsentPopupFragment && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        if (savedInstanceState == null) {
            ConsentPopupFragment notice = new ConsentPopupFragment();
            notice.setCancelable(false);
            notice.show(fragments, TAG);
        }
    }
}
