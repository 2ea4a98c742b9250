package app.radar;

import androidx.fragment.app.Fragment;

import app.radar.catalog.AlertData;

/**
 * Shell of the map screen for this branch (the map itself is written in the map branch).
 */
public class MapFragment extends Fragment {
    public static MapFragment instance;
    public AlertData shownAlert;

    public MapFragment() {
        instance = this;
    }

    public static void showAlert(AlertData alert) {
        if (instance != null) {
            instance.shownAlert = alert;
        }
    }
}
