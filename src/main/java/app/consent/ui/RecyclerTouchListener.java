/*
 * Touch listener for a RecyclerView that claims touch-downs landing over the header held in its
 * owner's headerPair.
 */
package app.consent.ui;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import j.k0.d.u;
import j.l_2;

public final class RecyclerTouchListener extends RecyclerView.w {
    public final StickyHeaderHelper owner;

    public RecyclerTouchListener(final StickyHeaderHelper owner) {
        this.owner = owner;
    }

    // Intercepts a touch-down that lands on or above the bottom of the header view
    @Override
    public boolean b(final RecyclerView recyclerView, final MotionEvent motionEvent) {
        u.e(recyclerView, "recyclerView");
        u.e(motionEvent, "motionEvent");
        boolean intercept = false;
        // Action 0 is MotionEvent.ACTION_DOWN; moves, ups and cancels return false here.
        if (motionEvent.getAction() == 0) {
            final float y = motionEvent.getY();
            final l_2 headerPair = this.owner.headerPair;
            int bottom;
            // With no header pair, no second element or no a_8 view, bottom stays 0, so only a
            // touch at y 0 or above is taken.
            if (headerPair != null) {
                final RecyclerView.b0 headerHolder = (RecyclerView.b0) headerPair.getSecond();
                if (headerHolder != null && headerHolder.a_8 != null) {
                    bottom = headerHolder.a_8.getBottom();
                }
                else {
                    bottom = 0;
                }
            }
            else {
                bottom = 0;
            }
            // Example: header bottom 120; a touch at y 80 is intercepted, one at y 150 goes on to
            // the list.
            if (y <= bottom) {
                intercept = true;
            }
        }
        return intercept;
    }
}
