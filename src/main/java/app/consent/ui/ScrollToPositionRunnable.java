/*
 * Runnable that smoothly scrolls a given RecyclerView to a fixed adapter position when run, so the
 * scroll can be posted and happen later.
 */
package app.consent.ui;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollToPositionRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;

    public ScrollToPositionRunnable(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        int position = this.position;
        Intrinsics.checkNotNullParameter(recyclerView, "$this_apply");
        // The position was fixed at construction; if the adapter changed in the meantime, the same
        // index is still used.
        recyclerView.smoothScrollToPosition(position);
    }
}
