/*
 * On each layout change, records the current configuration orientation on the owning dialog, then
 * posts onOrientationChanged to the view's queue so it runs after the current layout pass
 * completes.
 */
package dialog.listeners;

import android.view.View;

public final class OrientationChangeListener implements View.OnLayoutChangeListener {
    public final AlertDialog owner;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        owner.orientation = owner.params.context.getResources().getConfiguration().orientation;
        view.post(() -> owner.onOrientationChanged());
    }

    public OrientationChangeListener(AlertDialog owner) {
        this.owner = owner;
    }
}
