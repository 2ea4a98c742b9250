/*
 * Older static upgrade screen: a fixed layout of benefit rows under a buy button and the price
 * text, where each benefit the user already holds as a gift is hidden.
 */
package f.k.a.gopro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.radar.AppConfig;
import app.radar.AppFeatures;

import com.bridemex.radarwarner_lite.R;

public class LegacyFragment extends GoProFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getContext();
        View view = inflater.inflate(R.layout.gopro_legacy, container, false);

        final View buttonUpgrade = view.findViewById(R.id.button_buy);
        // The same shared listener as the other screens: logs the event and starts buy().
        buttonUpgrade.setOnClickListener(buyClickListener);

        // Each gift flag is checked on its own; e.g. gift_night_themes set hides only
        // nightThemesLayout while the other rows stay.
        if (AppFeatures.reader.readFlag(context, "gift_bt_auto_connect")) {
            view.findViewById(R.id.btAutoConnectLayout).setVisibility(View.GONE);
        }

        if (AppFeatures.reader.readFlag(context, "gift_background_alerts")) {
            view.findViewById(R.id.backgroundAlertsLayout).setVisibility(View.GONE);
        }

        if (AppFeatures.reader.readFlag(context, "gift_night_themes")) {
            view.findViewById(R.id.nightThemesLayout).setVisibility(View.GONE);
        }

        if (AppFeatures.reader.readFlag(context, "gift_free_updates")) {
            view.findViewById(R.id.freeUpdatesLayout).setVisibility(View.GONE);
        }

        ((TextView)view.findViewById(R.id.price_description_text)).setText(AppConfig.getPriceDescription());

        return view;
    }
}
