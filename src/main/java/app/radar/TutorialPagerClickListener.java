/*
 * A click handler that moves the tutorial pager one page onward, with the index going down instead
 * of up when the tutorial is in right-to-left mode.
 */
package app.radar;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bridemex.radarbot.TutorialActivity;

public final class TutorialPagerClickListener implements View.OnClickListener {
    public final TutorialActivity tutorialActivity;

    public TutorialPagerClickListener(TutorialActivity tutorialActivity) {
        this.tutorialActivity = tutorialActivity;
    }

    public final void onClick(View view) {
        TutorialActivity tutorialActivity = this.tutorialActivity;
        ViewPager viewPager = tutorialActivity.viewPager;
        // For example, page 2 becomes 3, or 1 when isRtl is set. ViewPager clamps indexes past
        // either end.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + (tutorialActivity.isRtl ? -1 : 1));
    }
}
