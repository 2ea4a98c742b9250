package com.bridemex.radarbot.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;

import app.radar.ApiClient;
import app.radar.BaseActivity;
import app.radar.catalog.AlertData;
import app.radar.catalog.AlertIcons;
import app.radar.ui.dialog.LocationAvailableCallback;
import app.radar.ui.dialog.NegativeClickListener;
import app.radar.ui.dialog.PositiveClickListener;
import app.radar.ui.dialog.SnoozeClickListener;

/**
 * The alert the tracker warns of, shown over the screen: over other apps when the user lets the
 * app draw over them, else over the app's own screen in front. Its buttons tell the server whether
 * the alert is still there, and snooze the overlay for SNOOZE_TIME.
 */
public final class RadarOverlay {
    public static final long SNOOZE_TIME = 5 * 60 * 1000;

    /** The overlay on screen, or null. */
    public static RadarOverlay current;
    /** Outlives the overlays: a snooze holds for the alerts that follow. */
    public static final SnoozeItem snooze = new SnoozeItem();

    public final WindowManager windowManager;
    public final View view;
    public final AlertConfirmation confirmation;

    /** The "still there" / "not there" buttons: the answer goes to the server once. */
    public static final class AlertConfirmation {
        public final AlertData alert;
        public final View buttons;

        public AlertConfirmation(AlertData alert, View buttons) {
            this.alert = alert;
            this.buttons = buttons;
            buttons.findViewById(R.id.overlayConfirmButton).setOnClickListener(new PositiveClickListener(this));
            buttons.findViewById(R.id.overlayDenyButton).setOnClickListener(new NegativeClickListener(this));
        }

        public void answer(boolean present) {
            buttons.setVisibility(View.GONE);
            ApiClient.Params params = ApiClient.createParams();
            params.put("id", alert.id).put("type", alert.type).put("confirm", present ? 1 : 0);
            ApiClient.request(ApiClient.buildUrl("ws_confirm_alert.php"), params, new LocationAvailableCallback(this));
        }
    }

    /** The snooze button; clickTime is when it was last tapped (0 never). */
    public static final class SnoozeItem {
        public long clickTime;

        public boolean isSnoozed() {
            return clickTime != 0 && System.currentTimeMillis() - clickTime < SNOOZE_TIME;
        }

        /** A snooze just tapped takes the overlay away. */
        public void update() {
            if (isSnoozed()) {
                hide();
            }
        }
    }

    private RadarOverlay(Context host, AlertData alert) {
        windowManager = (WindowManager) host.getSystemService(Context.WINDOW_SERVICE);
        view = LayoutInflater.from(host).inflate(R.layout.radar_overlay, null);
        ((ImageView) view.findViewById(R.id.overlayIcon)).setImageBitmap(
                AlertIcons.getCompositeIcon('i', alert.getIconKey(), AlertIcons.getOverlay(alert, null)));
        ((TextView) view.findViewById(R.id.overlayText)).setText(alert.getText());
        confirmation = new AlertConfirmation(alert, view.findViewById(R.id.overlayConfirmation));
        view.findViewById(R.id.overlaySnoozeButton).setOnClickListener(new SnoozeClickListener(snooze));
    }

    /** Shows the alert, unless snoozed or already shown; it takes the place of another alert. */
    public static void show(Context context, AlertData alert) {
        if (snooze.isSnoozed()) {
            return;
        }
        if (current != null) {
            AlertData shown = current.confirmation.alert;
            if (shown.id == alert.id && shown.type == alert.type) {
                return;
            }
            hide();
        }
        boolean overApps = Settings.canDrawOverlays(context);
        Context host = overApps ? context.getApplicationContext() : BaseActivity.getActivity();
        if (host == null) {
            // Neither leave to draw over other apps nor a screen of the app in front.
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                overApps ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        RadarOverlay overlay = new RadarOverlay(host, alert);
        overlay.windowManager.addView(overlay.view, params);
        current = overlay;
    }

    /** Takes the overlay away, if one is shown. */
    public static void hide() {
        RadarOverlay overlay = current;
        current = null;
        if (overlay != null && overlay.view.getParent() != null) {
            overlay.windowManager.removeViewImmediate(overlay.view);
        }
    }
}
