/*
 * Runnable that builds an InfoDialog for MainActivity and shows it.
 */
package app.radar;

import app.radar.ui.InfoDialog;

import com.bridemex.radarbot.MainActivity;

import java.util.Objects;

public final class ShowDialogTask implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        MainActivity activity = this.activity;

        Objects.requireNonNull(activity);
        InfoDialog.build(activity).show();
    }

    public ShowDialogTask(MainActivity activity) {
        this.activity = activity;
    }
}
