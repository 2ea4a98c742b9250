/*
 * A click handler that ends the tutorial at once through finishTutorial(true), whatever page the
 * pager is showing.
 */
package app.radar;

import android.view.View;

import com.bridemex.radarbot.TutorialActivity;

public final class TutorialSkipListener implements View.OnClickListener {
    public final TutorialActivity tutorialActivity;

    public TutorialSkipListener(TutorialActivity tutorialActivity) {
        this.tutorialActivity = tutorialActivity;
    }

    public final void onClick(View view) {
        this.tutorialActivity.finishTutorial(true);
    }
}
