/*
 * A navigation tab that shows a MapFragment only on first creation; on recreation the restored
 * fragment state is kept.
 */
package app.radar;

import android.os.Bundle;

public class MapTabFragment extends NavigationFragment {
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            showFragment(new MapFragment());
        }
    }
}
