/*
 * Puts an alert record on the map. The constructor fixes the position from the alert's
 * coordinates, and the getters give the marker its title, address snippet, composite icon and
 * centred anchor. When a marker's info window opens, the shared calloutAdapter finds the item
 * through the marker's tag. It then fills one cached view with the alert's type, reliability
 * colour and bar, address and message. Only the window contents are custom; the frame is left to
 * the map.
 */
package f.k.a.map.overlay;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarbot.ui.ReliabilityBarView;
import com.bridemex.radarwarner_lite.R;

import app.radar.AppConfig;
import app.radar.catalog.AlertData;
import app.radar.catalog.AlertIcons;

public class AlertCalloutItem implements MapItem {

    public final LatLng position;
    public final AlertData data;

    /**
     * The position is computed once, so later changes to the alert's coordinates do not move the
     * item.
     */
    public AlertCalloutItem(final AlertData data) {
        this.data = data;
        this.position = new LatLng(data.latitude, data.longitude);
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return data.getText();
    }

    @Override
    public String getSnippet() {
        return data.address;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public BitmapDescriptor getIcon() {
        // Yields null when no bitmap is composed.
        Bitmap bitmap = AlertIcons.getCompositeIcon('i', data.getIconKey(), AlertIcons.getOverlay(data, null));
        return bitmap != null ? BitmapDescriptorFactory.fromBitmap(bitmap) : null;
    }

    @Override
    public float[] getAnchor() {
        return ANCHOR_CENTER;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public CalloutFactory getCalloutFactory() {
        return calloutAdapter;
    }


    /**
     * One instance serves every alert marker. Its single view is inflated on first use and reused
     * afterwards, so each call must overwrite every label it shows. MapItemManager detaches the
     * view from any previous parent before the map gets it.
     */
    public static final MapItem.CalloutFactory calloutAdapter = new MapItem.CalloutFactory() {

        TextView typeLabel;
        ReliabilityBarView reliabilityBar;
        TextView addressLabel;
        TextView textLabel;
        View view;

        @Override
        public View getInfoContents(final Marker marker) {

            MapItem item = MapItemManager.getItem(marker);
            Object data = item != null ? item.getData() : null;

            // Also covers markers without a MapItem tag or whose item holds other data; returning
            // null lets the map use its default contents.
            if (!(data instanceof AlertData)) {
                return null;
            }

            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(RadarApp.getAppContext());
                view = inflater.inflate(R.layout.alert_callout, null, false);
                typeLabel = view.findViewById(R.id.calloutTypeLabel);
                reliabilityBar = view.findViewById(R.id.calloutReliabilityBarView);
                addressLabel = view.findViewById(R.id.calloutAddressLabel);
                textLabel = view.findViewById(R.id.calloutTextLabel);
            }

            AlertData alertData = (AlertData) data;

            int level = alertData.reliability;
            // A reliability of 0 is raised to 1 before both the colour lookup and the bar, so 0
            // becomes 1 while a value such as 3 passes unchanged.
            if (level == 0) {
                level = 1;
            }
            int tint = AppConfig.getReliabilityColor(level);

            String[] types = RadarApp.instance.getResources().getStringArray(R.array.alert_name);
            // alertData.type indexes the alert_name array, and the default_message_alert array
            // below, directly, so it must lie within both arrays' bounds.
            final String type = types[alertData.type];

            // Kind 11 shows the user's message, or the default message for the alert type
            String text = (alertData.kind) != 11 ? alertData.getText() : (TextUtils.isEmpty(alertData.comment))
                    ? RadarApp.getInstance().getResources().getStringArray(R.array.default_message_alert)[alertData.type] : alertData.comment;

            // The tint is applied to the current drawable of the label's background, multiplying
            // its colours. That same drawable is tinted again on each call.
            Drawable bgNinePatchDrawable = typeLabel.getBackground();
            Drawable bgDrawable = bgNinePatchDrawable.getCurrent();
            bgDrawable.setColorFilter(tint, PorterDuff.Mode.MULTIPLY);

            typeLabel.setText(type);

            reliabilityBar.setReliabilityLevel(level);
            addressLabel.setText(alertData.address);
            textLabel.setText(text);

            return view;
        }

        @Override
        public View getInfoWindow(final Marker marker) {
            return null;
        }
    };
}
