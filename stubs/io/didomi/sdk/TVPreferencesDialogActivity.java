// Stand-in for the consent SDK's TV preferences screen (io.didomi.sdk is not served): a small activity that shows the
// project's TV purposes dialog, or its TV vendors list when asked for the vendors (OPEN_VENDORS), over a container
// for the pages they open (read more, data processing, a vendor's detail and its panels), goes back through those
// pages on D-pad left and closes with the dialog.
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
import app.consent.ui.TvVendorsFragment;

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
        // The list, or the vendor's detail, takes the focus back when a page opened from it closes
        fragments.addOnBackStackChangedListener(() -> {
            int count = fragments.getBackStackEntryCount();
            Fragment shown = count == 0 ? fragments.findFragmentByTag(TAG)
                    : TvVendorsFragment.DETAIL_TAG.equals(fragments.getBackStackEntryAt(count - 1).getName())
                    ? fragments.findFragmentByTag(TvVendorsFragment.DETAIL_TAG) : null;
            if (shown instanceof FocusableView) {
                ((FocusableView) shown).onConsentReset();
            }
        });
        if (savedInstanceState == null) {
            boolean vendors = getIntent().getBooleanExtra("OPEN_VENDORS", false);
            (vendors ? new TvVendorsFragment() : new PurposesFragment()).show(fragments, TAG);
        }
    }

    @Override
    public void onDismissed() {
        Didomi didomi = Didomi.getInstance();
        if (didomi.uiProvider != null) {
            didomi.uiProvider.resetPurposes();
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
