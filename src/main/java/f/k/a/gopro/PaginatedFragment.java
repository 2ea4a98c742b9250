/*
 * Shows pro-only features as swipeable pages, each with a title, description and looping video,
 * plus a dot indicator and the buy button. onCreate builds one Page per feature; the pager adapter
 * inflates each page lazily and caches it, and the page listeners keep only the current page's
 * video playing. Positions go through toPagerIndex so right-to-left layouts show the pages
 * mirrored.
 */
package f.k.a.gopro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renroren.ui.VideoView;
import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarwarner_lite.R;
import com.viewpagerindicator.CirclePageIndicator;

import app.radar.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class PaginatedFragment extends GoProFragment {

    /**
     * view and video stay null until createView runs and become null again after onDestroyView.
     */
    public class Page {
        public final FeatureItem feature;
        public TextView titleView;

        public View view;

        public VideoView video;

        public Page(FeatureItem feature) {
            this.feature = feature;
        }

        /**
         * Inflates once and caches the view. Later calls return the same instance, which isViewFromObject()
         * relies on for its identity check.
         */
        public View createView(Context context) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.gopro_paginated_page, null);
                titleView = (TextView)view.findViewById(R.id.title);
                titleView.setText(feature.title);
                titleView = (TextView)view.findViewById(R.id.description);
                titleView.setText(feature.description);
                // The video is optional in the layout; when present it loads the feature's image
                // resource and loops.
                video = (VideoView)view.findViewById(R.id.image);
                if (video != null) {
                    video.setSource(feature.imageRes);
                    video.prepare();
                    video.setLooping(true);
                }
            }
            return view;
        }
    }

    public ViewPager pager;

    public List<Page> pages;
    public final PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(final View view, final Object obj) {
            // createView returns the cached instance, so the identity check matches the view
            // instantiateItem added.
            return (obj instanceof Page) && (view == ((Page)obj).createView(getContext()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adapter positions are mirrored into page indexes for right-to-left layouts.
            final Page page = pages.get(toPagerIndex(position));
            container.addView(page.createView(getContext()));
            if (position == pager.getCurrentItem() && page.video != null) {
                page.video.play();
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            final Page page = (Page) obj;
            final View view = page.createView(getContext());
            // The view stays cached in the page after removal, so re-adding it skips inflation.
            if (position == pager.getCurrentItem() && page.video != null) {
                page.video.pause(true);
            }
            container.removeView(view);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type 2 selects gopro_feature_names2 for titles; true keeps pro-only items only.
        final List<FeatureItem> features = loadFeatures(2, true);
        pages = new ArrayList<>(features.size());
        for (int i = 0; i < features.size(); i++) {
            final FeatureItem feature = features.get(i);
            final Page page = new Page(feature);
            pages.add(page);
        }
    }

    /**
     * In right-to-left mode index i maps to size-1-i, e.g. with 4 pages 0 becomes 3; the mapping
     * is its own inverse, so it serves both directions.
     */
    public final int toPagerIndex(final int index) {
        return RadarApp.instance.isRtl() ?
                pages.size() - 1 - index : index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gopro_paginated, container, false);
        final View buttonBuy = view.findViewById(R.id.button_buy);
        buttonBuy.setOnClickListener(buyClickListener);
        ((TextView)view.findViewById(R.id.price_description_text)).setText(AppConfig.getPriceDescription());

        pager = (ViewPager) view.findViewById(R.id.view_pager);
        pager.setOffscreenPageLimit(5);
        pager.setAdapter(pageAdapter);

        // Only a fresh screen jumps to the first feature, the last pager slot in right-to-left
        // mode; a restored pager keeps its saved position.
        if (savedInstanceState == null) {
            pager.setCurrentItem(toPagerIndex(0));
        }

        final CirclePageIndicator indicator = (CirclePageIndicator)view.findViewById(R.id.page_indicator);
        indicator.setViewPager(pager);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // When scrolling stops, pause every video except the current one
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Converts the pager position to a page index so the current page's video
                    // keeps running.
                    final int index = toPagerIndex(pager.getCurrentItem());
                    for (int i = 0; i < pages.size(); i++) {
                        if (i != index) {
                            final VideoView vv = pages.get(i).video;
                            if (vv != null) {
                                vv.pause(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Starts the video of the newly current page; the others are paused once scrolling
                // settles.
                final VideoView vv = pages.get(
                        toPagerIndex(pager.getCurrentItem())).video;
                if (vv != null) {
                    vv.play();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pages' views belong to the destroyed pager: their clips stop, and a new view
        // inflates them again.
        for (Page page : pages) {
            if (page.video != null) {
                page.video.pause(true);
            }
            page.view = null;
            page.video = null;
        }
    }

    @Override
    public boolean hasCustomStyle() {
        return false;
    }
}
