/*
 * Shows user-reported alerts in a list with two tabs, all alerts and the user's own, both read
 * from RadarCatalog. A swipe asks GPSTracker to refresh. The tracker's GPSUserAlertsUpdatedMessage
 * broadcast is received only between onResume and onPause; it sets the error state, reloads the
 * list and stops the spinner. Tab buttons call selectTab, which tints the buttons and calls
 * refreshList, and tapping an alert row opens it on the map. onCreate must allocate the tab arrays
 * before onViewCreated fills them.
 */
package app.radar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bridemex.radarbot.GPSTracker;
import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarbot.ui.TintedBackgroundView;
import com.bridemex.radarwarner_lite.R;

import app.network.ApiResponse;
import app.radar.catalog.AlertData;
import app.radar.catalog.RadarCatalog;
import app.radar.style.ViewStyles;

import java.util.Collections;
import java.util.List;

public class UserAlertsFragment extends ProAwareFragment implements AdapterView.OnItemClickListener {
    /**
     * Tab shown when no saved state holds one; 0 is the all-alerts list.
     */
    public static final int DEFAULT_TAB_INDEX = 0;
    public AlertsAdapter adapter;
    /**
     * Index 0 holds all alerts and index 1 the user's own. refreshList reloads both from the
     * catalog each time and treats a null entry as empty.
     */
    public List<AlertData>[] alertsByTab;
    public ListView alertList;
    /**
     * True unless the last alerts response carried an error whose code is not 4. When false, the
     * empty row shows the error text instead of a no-alerts message.
     */
    public boolean noAlerts;
    public SwipeRefreshLayout swipeLayout;
    /**
     * Either 0 or 1, indexing tabButtons and alertsByTab; saved across recreation under
     * "selectedTab".
     */
    public int selectedTab;
    public Button[] tabButtons;
    public BroadcastReceiver alertsReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            boolean noError = true;
            ApiResponse apiResponse = (ApiResponse) intent.getParcelableExtra("error");
            UserAlertsFragment userAlertsFragment = UserAlertsFragment.this;
            // A missing error object and an error with code 4 both count as success.
            if (apiResponse != null && apiResponse.code != 4) {
                noError = false;
            }
            userAlertsFragment.noAlerts = noError;
            UserAlertsFragment.this.refreshList();
            UserAlertsFragment.this.swipeLayout.setRefreshing(false);
        }
    };
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        public void onRefresh() {
            // The alerts come anew with the country's database; the tracker announces the outcome
            // as an alerts update.
            GPSTracker.updateUserAlerts();
        }
    };

    /**
     * Shows one placeholder row while the list is empty, otherwise one row per alert.
     */
    public class AlertsAdapter extends BaseAdapter {
        public List<AlertData> alerts;
        public String emptyMessage;

        public AlertsAdapter() {
            LayoutInflater.from(UserAlertsFragment.this.getContext());
            this.alerts = Collections.emptyList();
            this.emptyMessage = UserAlertsFragment.this.getString(R.string.no_alerts_message);
        }

        public int getViewTypeCount() {
            return 2;
        }

        public int getItemViewType(int i) {
            // Type 0 is the placeholder and type 1 an alert row, chosen by emptiness alone, so
            // ListView only recycles a row into the same kind.
            return this.alerts.isEmpty() ^ true ? 1 : 0;
        }

        public int getCount() {
            // E.g. zero alerts give a count of 1 (the placeholder), while three alerts give 3.
            return this.alerts.isEmpty() ? 1 : this.alerts.size();
        }

        public Object getItem(int i) {
            // The placeholder maps to null, which onItemClick uses to ignore taps on it.
            return this.alerts.isEmpty() ? null : this.alerts.get(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            if (this.alerts.isEmpty()) {
                // A recycled view is reused only if it has the needed class; otherwise a new cell
                // is inflated.
                if (!(view instanceof EmptyCellView)) {
                    view = new EmptyCellView(UserAlertsFragment.this.getContext());
                }
                ((EmptyCellView) view).emptyText.setText(this.emptyMessage);
            } else {
                if (!(view instanceof AlertCellView)) {
                    view = new AlertCellView(UserAlertsFragment.this.getContext());
                }
                ((AlertCellView) view).setAlert((AlertData) this.alerts.get(i));
            }
            return view;
        }
    }

    public class AlertCellView extends FrameLayout {
        public TextView addressLabel;
        public ImageView alertIcon;
        public TintedBackgroundView iconBackground;
        public TextView distanceLabel;
        public ImageView frameTop;
        public TextView textLabel;
        public TextView timeLabel;
        public TextView typeLabel;
        public ImageView userIcon;

        public AlertCellView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.user_alert_cell, this, true);
            this.frameTop = (ImageView) findViewById(R.id.frame_top);
            this.distanceLabel = (TextView) findViewById(R.id.alertDistanceLabel);
            this.timeLabel = (TextView) findViewById(R.id.alertTimeLabel);
            this.typeLabel = (TextView) findViewById(R.id.typeTextLabel);
            this.userIcon = (ImageView) findViewById(R.id.userIcon);
            this.iconBackground = (TintedBackgroundView) findViewById(R.id.alertIconBackground);
            this.alertIcon = (ImageView) findViewById(R.id.alertIconView);
            this.addressLabel = (TextView) findViewById(R.id.alertAddressLabel);
            this.textLabel = (TextView) findViewById(R.id.alertTextLabel);
        }

        /**
         * Fills one row. The top frame gets the status color at 0.75 saturation. The icon
         * background takes its color from the alert color table indexed by alertData.type, so the
         * type must be a valid index into that table.
         */
        void setAlert(AlertData alertData) {
            boolean hasText = true;
            int statusColor = AppConfig.getStatusColor(alertData.status);
            ViewStyles.applyTint(this.frameTop, f.f.i.a.Helpers.scaleSaturationValue(statusColor, 0.75f, 1.0f), 0);
            RadarApp app = RadarApp.instance;
            // The alert color table is loaded once and cached
            if (AppConfig.alertColors == null) {
                AppConfig.alertColors = f.f.i.a.Helpers.getColors(app, R.array.alert_colors);
            }
            this.iconBackground.setBackgroundTint(AppConfig.alertColors[alertData.type]);
            this.alertIcon.setImageResource(AppConfig.getAlertIcon(getContext(), alertData.type));
            this.typeLabel.setText(alertData.getTypeName());
            // The user icon shows (0) only for alerts the catalog marks as the user's own and is
            // gone (8) otherwise.
            this.userIcon.setVisibility(RadarCatalog.getInstance().isOwnAlert(alertData) ? 0 : 8);
            this.addressLabel.setText(alertData.address);
            this.timeLabel.setText(AppConfig.formatTime(alertData));
            this.textLabel.setText(alertData.comment);
            TextView textView = this.textLabel;
            if (TextUtils.isEmpty(alertData.comment)) {
                hasText = false;
            }
            // The comment line is hidden when the comment is null or empty, so rows without one
            // stay compact.
            textView.setVisibility(hasText ? 0 : 8);
            this.distanceLabel.setText(AppConfig.formatDistance(alertData));
        }
    }

    public class EmptyCellView extends FrameLayout {
        public TextView emptyText;

        public EmptyCellView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.no_user_alerts_cell, this, true);
            this.emptyText = (TextView) findViewById(R.id.text);
        }
    }

    /**
     * Reloads both tabs from the catalog and picks the empty text. With noAlerts true, tab 0 shows
     * no_alerts_message and tab 1 shows no_published_alerts_mesage; with it false, either tab
     * shows error_getting_alerts. A null list for the tab becomes an empty one, so the adapter
     * never holds null.
     */
    public final void refreshList() {
        List<AlertData>[] listArr = this.alertsByTab;
        listArr[0] = RadarCatalog.getInstance().allAlerts;
        this.alertsByTab[1] = RadarCatalog.getInstance().myAlerts;
        this.adapter.emptyMessage = this.noAlerts ? getString(this.selectedTab == 0 ? R.string.no_alerts_message : R.string.no_published_alerts_mesage) : getString(R.string.error_getting_alerts);
        AlertsAdapter alertsAdapter = this.adapter;
        List<AlertData> list = this.alertsByTab[this.selectedTab];
        alertsAdapter.alerts = list == null ? Collections.emptyList() : list;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Stores the tab and tints its button with user_alert_tab and every other button with a fixed
     * color. It then refreshes so the list matches the tab.
     */
    public final void selectTab(int tab) {
        this.selectedTab = tab;
        for (int i = 0; i < this.tabButtons.length; i++) {
            Button button = this.tabButtons[i];
            if (i == tab) {
                ViewStyles.applyTint(button, getResources().getColor(R.color.user_alert_tab), 0);
            } else {
                ViewStyles.applyTint(button, -16777216, 0);
            }
        }
        refreshList();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both arrays hold exactly two slots, one per tab, and their index is the tab number.
        this.tabButtons = new Button[2];
        this.alertsByTab = new List[2];
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.user_alerts, viewGroup, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        AlertData alertData = (AlertData) this.adapter.getItem(i);
        if (alertData != null) {
            MapFragment.showAlert(alertData);
        }
    }

    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.alertsReceiver);
    }

    public void onResume() {
        super.onResume();
        // The receiver listens only while the fragment is resumed; refreshList then shows any
        // changes the catalog got while it was paused.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.alertsReceiver, new IntentFilter("GPSUserAlertsUpdatedMessage"));
        refreshList();
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("selectedTab", this.selectedTab);
    }

    /**
     * Wires the views and restores the tab. It takes the initial error state from the tracker's
     * last alertsError when a tracker exists. It ends with selectTab, which needs the adapter
     * created just before.
     */
    public void onViewCreated(View view, Bundle bundle) {
        boolean noError = true;
        super.onViewCreated(view, bundle);
        if (bundle == null) {
            // Bundle.EMPTY lets a fresh start read the default tab with the same call.
            bundle = Bundle.EMPTY;
        }
        this.selectedTab = bundle.getInt("selectedTab", DEFAULT_TAB_INDEX);
        this.tabButtons[0] = (Button) view.findViewById(R.id.tabButtonAll);
        this.tabButtons[1] = (Button) view.findViewById(R.id.tabButtonMyAlerts);
        for (int i = 0; i < this.tabButtons.length; i++) {
            // The tag carries the tab index, so one listener shape serves both buttons.
            this.tabButtons[i].setTag(Integer.valueOf(i));
            this.tabButtons[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    UserAlertsFragment.this.selectTab(((Integer) view.getTag()).intValue());
                }
            });
        }
        this.swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        this.swipeLayout.setOnRefreshListener(this.refreshListener);
        this.alertList = (ListView) view.findViewById(R.id.list);
        this.adapter = new AlertsAdapter();
        this.alertList.setAdapter(this.adapter);
        this.alertList.setOnItemClickListener(this);
        GPSTracker tracker = GPSTracker.instance;
        ApiResponse apiResponse = tracker != null ? tracker.alertsError : null;
        if (apiResponse != null && apiResponse.code != 4) {
            noError = false;
        }
        this.noAlerts = noError;
        selectTab(this.selectedTab);
    }
}
