// Stand-in for the consent SDK's TV preferences screen (io.didomi.sdk is not served): a small activity that shows the
// project's TV purposes dialog over a container for the pages it opens (read more, data processing), goes back
// through those pages on D-pad left and closes with the dialog.
package io.didomi.sdk;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bridemex.radarwarner_lite.R;

import app.consent.ui.ActivityListener;
import app.consent.ui.FocusableView;
import app.consent.ui.PurposesFragment;

public class TVPreferencesDialogActivity extends AppCompatActivity implements ActivityListener {
    public static final String TAG = "io.didomi.dialog.PURPOSES";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.view_secondary_container);
        setContentView(container);
        FragmentManager fragments = getSupportFragmentManager();
        // The list takes the focus back when a page opened from it closes
        fragments.addOnBackStackChangedListener(() -> {
            Fragment purposes = fragments.findFragmentByTag(TAG);
            if (fragments.getBackStackEntryCount() == 0 && purposes instanceof FocusableView) {
                ((FocusableView) purposes).onConsentReset();
            }
        });
        if (savedInstanceState == null) {
            new PurposesFragment().show(fragments, TAG);
        }
    }

    @Override
    public void onDismissed() {
        Didomi didomi = Didomi.getInstance();
        if (didomi.q != null) {
            didomi.q.resetPurposes();
        }
        finish();
    }

    @Override
    public void onNavigateBack() {
        FragmentManager fragments = getSupportFragmentManager();
        if (fragments.getBackStackEntryCount() > 0) {
            fragments.popBackStack();
        } else {
            Fragment purposes = fragments.findFragmentByTag(TAG);
            if (purposes instanceof DialogFragment) {
                ((DialogFragment) purposes).dismiss();
            }
        }
    }
}
