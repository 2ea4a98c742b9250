/*
 * Shows the upgrade offer as a fragment. onCreate fills features from loadFeatures, and
 * onCreateView inflates the layout, binds the list to the shared adapter, wires the buy button to
 * the inherited buyClickListener and sets the price text. The adapter reads the features field on
 * every call, so the list shows whatever list that field holds when it is drawn. The colour
 * getters override the GoProFragment hooks with fixed ARGB values.
 */
package f.k.a.gopro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bridemex.radarwarner_lite.R;

import app.radar.AppConfig;

import java.util.Collections;
import java.util.List;

public class GoProStaticFragment extends GoProFragment {

    /**
     * Starts as an empty list, so the adapter reports zero rows if it is queried before onCreate
     * replaces it.
     */
    public List<FeatureItem> features = Collections.emptyList();

    /**
     * Adapter over features; positions double as item ids, so an id stays tied to a row only while
     * the list is unchanged.
     */
    public final BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return features.size();
        }

        @Override
        public Object getItem(int position) {
            return features.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a cell only when the ListView has no recycled view to hand back. Recycled
            // cells are rebound below, so both the icon and the title must be set on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.gopro_static_cell, parent, false);
            }
            FeatureItem feature = features.get(position);

            ImageView image = (ImageView) convertView.findViewById(R.id.feature_icon);
            image.setImageResource(feature.iconRes);

            TextView name = (TextView) convertView.findViewById(R.id.feature_name);
            name.setText(feature.title);

            return convertView;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView in the fragment lifecycle, so the list already has its rows
        // when the adapter is attached.
        features = loadFeatures(2, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gopro_static, container, false);

        View button = view.findViewById(R.id.button_buy);
        // The purchase flow comes from the parent's buyClickListener.
        button.setOnClickListener(buyClickListener);

        ListView list = (ListView) view.findViewById(R.id.list);
        list.setAdapter(adapter);

        TextView price = (TextView) view.findViewById(R.id.price_description_text);
        price.setText(AppConfig.getPriceDescription());

        return view;
    }

    @Override
    public int getBackgroundColor() {
        return 0xff000073;
    }
    @Override
    public int getFrameListBackgroundColor() {
        return Color.TRANSPARENT;
    }
    @Override
    public int getButtonBackColor() {
        return 0xffea0007;
    }
    @Override
    public int getButtonShadowColor() {
        return 0xff860004;
    }
    @Override
    public int getButtonTextColor() {
        return Color.WHITE;
    }
}//GoProStaticFragment
