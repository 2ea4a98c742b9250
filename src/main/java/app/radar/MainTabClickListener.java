/*
 * Click listener that ignores which view was clicked and always calls handle() on the activity's
 * clickHandler.
 */
package app.radar;

import android.view.View;

import com.bridemex.radarbot.MainActivity;

public final class MainTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.clickHandler.handle();
    }

    public MainTabClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
