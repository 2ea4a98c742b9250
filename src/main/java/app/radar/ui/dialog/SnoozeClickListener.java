/*
 * On click, stores the current wall-clock time in the overlay snooze item's clickTime and then
 * calls its update, so update sees the new time.
 */
package app.radar.ui.dialog;

import android.view.View;

import com.bridemex.radarbot.ui.RadarOverlay;

public final class SnoozeClickListener implements View.OnClickListener {
    public final RadarOverlay.SnoozeItem snoozeItem;

    @Override
    public final void onClick(View it) {
        this.snoozeItem.clickTime = System.currentTimeMillis();
        this.snoozeItem.update();
    }

    public SnoozeClickListener(RadarOverlay.SnoozeItem snoozeItem) {
        this.snoozeItem = snoozeItem;
    }
}
