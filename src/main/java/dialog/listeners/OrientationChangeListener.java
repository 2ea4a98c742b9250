package dialog.listeners;

import android.view.View;

public final class OrientationChangeListener implements View.OnLayoutChangeListener {
    public final AlertDialog owner;

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        AlertDialog alertDialog = this.owner;
        // Caches the current orientation on every layout change. The handler is posted so it runs
        // after this layout pass.
        alertDialog.orientation = alertDialog.params.context.getResources().getConfiguration().orientation;
        view.post(() -> alertDialog.onOrientationChanged());
    }

    public OrientationChangeListener(AlertDialog owner) {
        this.owner = owner;
    }
}
