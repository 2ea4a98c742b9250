/*
 * Runnable holding a RecyclerViewHost and a position. When run, it reads the host's recyclerView
 * field at that moment and calls q0 with the stored position only if that field is non-null.
 */
package app.consent.ui;

import androidx.recyclerview.widget.RecyclerView;

import j.k0.d.u;

public final class ScrollToPositionTask implements Runnable {
    public final RecyclerViewHost owner;
    public final int position;

    @Override
    public final void run() {
        RecyclerViewHost host = owner;
        int targetPosition = position;
        u.e(host, "this$0");
        RecyclerView recyclerView = host.recyclerView;
        if (recyclerView != null) {
            recyclerView.q0(targetPosition);
        }
    }

    public ScrollToPositionTask(RecyclerViewHost owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
