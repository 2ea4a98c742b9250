package app.radar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridemex.radarbot.GPSTracker;
import com.bridemex.radarbot.MainActivity;
import com.bridemex.radarbot.map.MapView;
import com.bridemex.radarwarner_lite.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import app.location.SystemLocationProvider;
import app.radar.camera.CameraEntry;
import app.radar.catalog.AlertData;
import app.radar.catalog.RadarCatalog;
import app.radar.map.overlay.MarkerOverlay;
import app.util.ItemFilter;
import f.k.a.map.overlay.AlertCalloutItem;
import f.k.a.map.overlay.CameraCalloutItem;
import f.k.a.map.overlay.MapItem;
import f.k.a.map.overlay.MapItemManager;
import f.k.a.map.overlay.StaticCalloutItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The map tab: the catalog's radars and alerts and the traffic cameras as the settings filter
 * them, the camera following the user's location until the user moves the map (the recentre
 * button follows again), a shown alert under the marker view, and the night / dark styles.
 */
public class MapFragment extends Fragment implements OnMapReadyCallback {

    public interface Refresher {
        void refresh(boolean now);
    }

    public static final float ZOOM = 14f;

    public static MapFragment instance;
    public static final ItemFilter radarFilter = new ItemFilter(item -> item instanceof AlertCalloutItem && !(item instanceof StaticCalloutItem));
    public static final ItemFilter alertFilter = new ItemFilter(item -> item instanceof StaticCalloutItem);
    public static final ItemFilter cameraFilter = new ItemFilter(item -> item instanceof CameraCalloutItem);

    public MapView mapView;
    public View markerView;
    public View recenterButton;
    public View loadingIndicator;
    public AlertPlacemark alertPlacemark;
    public MapItemManager overlay;
    public MapItemManager itemManager;
    public boolean radarsDirty = true;
    public boolean alertsDirty = true;
    public boolean camerasDirty = true;
    public int mapPadding;
    public boolean waitingForLocation;
    public boolean following = true;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Settings or filters changed: the items are drawn anew a moment later. */
    public final BroadcastReceiver settingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new DelayedRefresh(MapFragment.this::refresh), 300);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        IntentFilter filter = new IntentFilter("SettingsSavedMessage");
        filter.addAction("RadarFiltersChangedMessage");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(settingsReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = view.findViewById(R.id.mapView);
        markerView = view.findViewById(R.id.markerView);
        recenterButton = view.findViewById(R.id.recenterButton);
        loadingIndicator = view.findViewById(R.id.loadingIndicator);
        markerView.setOnClickListener(new EmptyClickListener(this));
        recenterButton.setOnClickListener(new RecenterClickListener(this));
        mapPadding = getResources().getDimensionPixelSize(R.dimen.map_padding);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        // A country without its database downloads it
        if (RadarCatalog.size() == 0) {
            AppConfig.updateDatabase(requireActivity(), null);
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        map.setOnMapLoadedCallback(new MapReadyCallback(this));
    }

    /** Sets up the overlay, style and camera once the map has loaded. */
    public void initMap() {
        if (overlay != null) {
            return;
        }
        MarkerOverlay markerOverlay = new MarkerOverlay(requireContext(), mapView.map);
        overlay = markerOverlay;
        itemManager = markerOverlay;
        markerOverlay.cameraIdleListeners.add(new MapCameraIdleListener(this));
        markerOverlay.cameraMoveStartListeners.add(new MapCameraMoveListener(this));
        // Taps on alerts that take no taps and on clusters open nothing
        markerOverlay.markerClickListeners.add(marker -> {
            MapItem item = MapItemManager.getItem(marker);
            return item == null || !item.isClickable();
        });
        AppSettings settings = AppSettings.getInstance();
        mapView.getMapAsync(new MapStyleCallback(this, settings.nightMode != 0, settings.nightModeColor == 0 ? -1 : settings.nightModeColor));
        // A linked alert shown before the map loaded stays in view
        mapView.getMapAsync(new MapRecenterCallback(this, alertPlacemark == null));
        updateMap();
    }

    /** Draws anew what changed, else clusters the items for the camera's zoom. */
    public void updateMap() {
        if (overlay == null) {
            return;
        }
        if (radarsDirty || alertsDirty || camerasDirty) {
            mapView.getMapAsync(new MapRefreshCallback(this));
        } else {
            ((MarkerOverlay) overlay).renderer.refresh();
        }
    }

    /** Draws every item anew, now or after what is queued on the main looper. */
    public void refresh(boolean now) {
        radarsDirty = true;
        alertsDirty = true;
        camerasDirty = true;
        if (now) {
            updateMap();
        } else {
            handler.post(this::updateMap);
        }
    }

    /** The user moved the map: the camera stops following, and a shown alert may close. */
    public void updateState(boolean stopFollowing, boolean closeAlert) {
        if (stopFollowing) {
            following = false;
        }
        if (closeAlert) {
            alertPlacemark = null;
        }
        updateViewState(alertPlacemark != null, following);
    }

    public void updateViewState(boolean showingAlert, boolean following) {
        this.following = following;
        if (markerView != null) {
            markerView.setVisibility(showingAlert ? View.VISIBLE : View.INVISIBLE);
            recenterButton.setVisibility(following ? View.GONE : View.VISIBLE);
        }
    }

    public void finishLoading() {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    /** Follows the user's location again. */
    public void centerOnLocation() {
        alertPlacemark = null;
        updateViewState(false, true);
    }

    public void updateMapPadding(int padding) {
        mapView.getMapAsync(map -> map.setPadding(padding, padding, padding, padding));
    }

    /** Moves the camera to the location; without one it waits for the next. A shown alert keeps the camera. */
    public void moveCamera(Location location, boolean animate) {
        waitingForLocation = location == null;
        if (location == null || alertPlacemark != null) {
            return;
        }
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), ZOOM);
        mapView.getMapAsync(map -> {
            if (animate) {
                map.animateCamera(update);
            } else {
                map.moveCamera(update);
            }
        });
    }

    /** The tracking service's location, else the last one the system knows. */
    public Location getCurrentLocation() {
        GPSTracker tracker = GPSTracker.instance;
        if (tracker != null && tracker.location != null) {
            return tracker.location;
        }
        return SystemLocationProvider.getLastKnownLocation(requireContext());
    }

    public void addCameras() {
        if (AppSettings.getInstance().showTrafficCameras) {
            for (CameraEntry camera : RemoteConfigManager.AppUtils.queryRoadCameras(null, null)) {
                overlay.addItem(new CameraCalloutItem(camera));
            }
        }
    }

    /** The items were drawn anew: a shown alert is put under the marker view again. */
    public void onItemsRefreshed() {
        if (alertPlacemark != null) {
            mapView.getMapAsync(new AlertMarkerCallback(this));
        }
    }

    /** The recentre button. */
    public void onButtonClick() {
        mapView.getMapAsync(new MapRecenterCallback(this, true));
    }

    /** Colours the dark style's labels in the chosen colour. */
    public void applyDarkStyle(JSONArray style, int color) throws Exception {
        String hex = String.format("#%06x", color & 0xFFFFFF);
        for (int i = 0; i < style.length(); i++) {
            JSONObject entry = style.getJSONObject(i);
            if ("labels.text.fill".equals(entry.optString("elementType"))) {
                entry.put("stylers", new JSONArray().put(new JSONObject().put("color", hex)));
            }
        }
    }

    /** Shows the alert under the marker view in the map tab, brought to the front; the camera stops following. */
    public static void showAlert(AlertData alert) {
        MapFragment map = instance;
        if (map == null || map.mapView == null) {
            return;
        }
        MainActivity main = MainActivity.instance;
        if (main != null) {
            main.tabs.check(R.id.tab_map);
            main.showTab(R.id.tab_map);
        }
        MapItem item = null;
        if (map.overlay != null) {
            for (MapItem<?> shown : ((MarkerOverlay) map.overlay).allItems()) {
                if (shown.getData() == alert) {
                    item = shown;
                }
            }
        }
        map.alertPlacemark = new AlertPlacemark(item != null ? item : new StaticCalloutItem(alert));
        map.mapView.getMapAsync(new AlertMarkerCallback(map));
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        overlay = null;
        itemManager = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(settingsReceiver);
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
