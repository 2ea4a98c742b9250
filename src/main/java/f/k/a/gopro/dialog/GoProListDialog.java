/*
 * Upgrade dialog variant that lists the pro features. createContentView inflates the list layout,
 * and setupContent, which the base init calls after setting the content, attaches the adapter to
 * its ListView. The adapter serves the fixed featureNames string resources, so the list has one
 * row per array entry, four here.
 */
package f.k.a.gopro.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;

import app.billing.purchase.BillingManager;

public class GoProListDialog extends GoProDialogBase {


    public GoProListDialog(Context context, BillingManager billingManager) {
        super(context, billingManager);
    }

    @Override
    public View createContentView() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.gopro_dialog_list, null);

        return view;
    }

    /**
     * Runs on each init, so after a rotation the new ListView gets the same adapter again.
     */
    @Override
    public void setupContent() {
        ListView listView = (ListView)findViewById(R.id.list);
        listView.setAdapter(adapter);
    }

    /**
     * String resource ids, not text; getView resolves each one to a string when its row is bound.
     */
    public static final int[] featureNames = new int[]{
            R.string.pro_dialog_feature_no_ads,
            R.string.pro_dialog_feature_updates,
            R.string.pro_dialog_feature_overlay,
            R.string.pro_dialog_feature_bt,
    };

    /**
     * Item ids are plain positions, and getItem returns the resource id as a boxed Integer.
     */
    public final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return featureNames.length;
        }

        @Override
        public Object getItem(int i) {
            return featureNames[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View oldView, ViewGroup parent) {

            final View view;
            // Reuses a recycled row when the ListView provides one; only the name text is rebound.
            if (oldView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(R.layout.gopro_dialog_cell, parent, false);
            } else {
                view = oldView;
            }

            Context context = getContext();
            final String name = context.getString(featureNames[i]);

            TextView nameView = (TextView) view.findViewById(R.id.feature_name);
            nameView.setText(name);

            return view;
        }
    };//adapter

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}//GoProListDialog
