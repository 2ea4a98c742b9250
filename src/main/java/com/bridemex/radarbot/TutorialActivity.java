/*
 * Shows the tutorial pages in a ViewPager whose adapter maps pager positions to page strings,
 * reversing them in right-to-left layouts so the first page sits at the right end and the pager
 * starts there. A page-change listener keeps the next and OK buttons in step with the position.
 * The next, skip and OK buttons get listener objects built with this activity. finishTutorial
 * forwards the launching intent's data URI to the main screen.
 */
package com.bridemex.radarbot;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridemex.radarwarner_lite.R;

import app.radar.BaseActivity;
import app.radar.TutorialOkListener;
import app.radar.TutorialPagerClickListener;
import app.radar.TutorialSkipListener;

/**
 * The first-run tutorial: its pages in reading order (reversed for right-to-left), next, skip and
 * OK on the last page; then the main screen, with the deep link the splash passed on.
 */
public class TutorialActivity extends BaseActivity {
    public static final int[] PAGES = {R.string.tutorial_page_1, R.string.tutorial_page_2, R.string.tutorial_page_3};

    public ViewPager viewPager;
    public boolean isRtl;
    public View nextButton;
    public View okButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tutorial);
        isRtl = RadarApp.instance.isRtl();
        viewPager = findViewById(R.id.viewPager);
        nextButton = findViewById(R.id.next);
        okButton = findViewById(R.id.ok);
        nextButton.setOnClickListener(new TutorialPagerClickListener(this));
        findViewById(R.id.skip).setOnClickListener(new TutorialSkipListener(this));
        okButton.setOnClickListener(new TutorialOkListener(this));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key object, returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = (TextView) LayoutInflater.from(container.getContext())
                        .inflate(R.layout.tutorial_page, container, false);
                // Position is mirrored in right-to-left: with 3 pages, position 0 shows PAGES[2]
                // and position 2 shows PAGES[0].
                page.setText(PAGES[isRtl ? PAGES.length - 1 - position : position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButtons();
            }
        });
        // Starts on the first page in reading order: position 0, or position 2 of 3 in
        // right-to-left.
        viewPager.setCurrentItem(isRtl ? PAGES.length - 1 : 0, false);
        // Sets the buttons directly, because the listener need not fire when the pager already
        // sits on the start item.
        updateButtons();
    }

    /** OK replaces next on the last page in reading order. */
    public void updateButtons() {
        // The last page in reading order is position PAGES.length - 1 left-to-right, but position
        // 0 right-to-left.
        boolean last = viewPager.getCurrentItem() == (isRtl ? 0 : PAGES.length - 1);
        nextButton.setVisibility(last ? View.GONE : View.VISIBLE);
        okButton.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    /** Ends the tutorial; with openMain the main screen follows. */
    public void finishTutorial(boolean openMain) {
        if (openMain) {
            Intent intent = new Intent(this, MainActivity.class);
            // The data URI may be null when no deep link was passed on.
            intent.setData(getIntent().getData());
            startActivity(intent);
        }
        finish();
    }
}
