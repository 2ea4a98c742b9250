/*
 * Click listener that calls finishTutorial(true) on the tutorial activity when its view is tapped.
 */
package app.radar;

import android.view.View;

import com.bridemex.radarbot.TutorialActivity;

public final class TutorialOkListener implements View.OnClickListener
{
    public final TutorialActivity tutorial;

    public TutorialOkListener( TutorialActivity tutorial ) {
        this.tutorial = tutorial;
    }

    @Override
    public final void onClick( View view ) {
        tutorial.finishTutorial( true );
    }
}
