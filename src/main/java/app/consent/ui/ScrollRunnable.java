/*
 * When run, smooth-scrolls the vendors adapter's recycler view to the stored position, and does
 * nothing if the adapter holds no recycler view.
 */
package app.consent.ui;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollRunnable implements Runnable {
    public final TvVendorsAdapter adapterOwner;
    public final int position;

    public ScrollRunnable(TvVendorsAdapter tvVendorsAdapter, int position) {
        this.adapterOwner = tvVendorsAdapter;
        this.position = position;
    }

    @Override
    public final void run() {
        TvVendorsAdapter adapterOwner = this.adapterOwner;
        int position = this.position;
        // A null adapter throws here when the runnable runs, not when it is constructed.
        Intrinsics.checkNotNullParameter(adapterOwner, "this$0");
        RecyclerView recyclerView = adapterOwner.recyclerView;
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(position);
        }
    }
}
