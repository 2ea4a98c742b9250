/*
 * Creates a standard-size banner ad view and adds it to the given container; reset takes it out
 * again and destroys it.
 */
package app.ui;

import android.view.ViewGroup;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The banner ad view placed in its container.
 */
public final class AdBanner {
    public final ViewGroup container;
    public AdView view;

    public AdBanner(ViewGroup container) {
        this.container = container;
        view = new AdView(container.getContext());
        view.setAdSize(AdSize.BANNER);
        container.addView(view);
    }

    public void reset() {
        if (view != null) {
            container.removeView(view);
            view.destroy();
            // Nulling the view makes a second reset do nothing.
            view = null;
        }
    }
}
