/*
 * Click listener that passes true to the wrapped alert confirmation's answer;
 * NegativeClickListener is its counterpart and passes false.
 */
package app.radar.ui.dialog;

import android.view.View;

import com.bridemex.radarbot.ui.RadarOverlay;

public final class PositiveClickListener implements View.OnClickListener {
    public final RadarOverlay.AlertConfirmation overlayButton;

    @Override
    public final void onClick(View it) {
        this.overlayButton.answer(true);
    }

    public PositiveClickListener(RadarOverlay.AlertConfirmation overlayButton) {
        this.overlayButton = overlayButton;
    }
}
