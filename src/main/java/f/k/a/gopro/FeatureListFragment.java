/*
 * Lists only pro-only features as icon-and-title rows under a buy button and the price text.
 * onCreate loads the features before onCreateView attaches the adapter, which reads the features
 * field on every call.
 */
package f.k.a.gopro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.radar.AppConfig;

import com.bridemex.radarwarner_lite.R;

import java.util.Collections;
import java.util.List;

public class FeatureListFragment extends GoProFragment {
    /**
     * Empty until onCreate, so an early count is zero instead of failing.
     */
    public List<FeatureItem> features = Collections.emptyList();
    public final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return features.size();
        }

        @Override
        public Object getItem(final int position) {
            return features.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View view, final ViewGroup viewGroup) {
            // Recycled cells get both icon and title rebound, so no earlier row shows through.
            View result = view;
            if (result == null) {
                result = LayoutInflater.from(getContext()).inflate(
                        R.layout.gopro_feature_cell, viewGroup, false);
            }
            final FeatureItem feature = features.get(position);
            ((ImageView) result.findViewById(R.id.feature_icon)).setImageResource(feature.iconRes);
            ((TextView) result.findViewById(R.id.feature_name)).setText(feature.title);
            return result;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type 1 selects gopro_feature_names; true drops items whose key is "free", leaving only
        // those with flag bit 1.
        features = loadFeatures(1, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The gopro_robot layout must contain button_buy, list and price_description_text, since
        // each lookup is used without a null check.
        View view = inflater.inflate(R.layout.gopro_robot, container, false);
        final View buttonBuy = view.findViewById(R.id.button_buy);
        buttonBuy.setOnClickListener(buyClickListener);

        ListView list = (ListView) view.findViewById(R.id.list);
        list.setAdapter(adapter);

        ((TextView)view.findViewById(R.id.price_description_text)).setText(AppConfig.getPriceDescription());

        return view;
    }
}
