/*
 * Runnable that calls refresh(false) on a MapFragment.Refresher when run.
 */
package app.radar;

public class DelayedRefresh implements Runnable {
    public final MapFragment.Refresher listener;

    public DelayedRefresh(MapFragment.Refresher listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.refresh(false);
    }
}
