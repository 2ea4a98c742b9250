/*
 * An empty DialogFragment subclass with only a public no-argument constructor.
 */
package app.radar;

public class AppFragment extends androidx.fragment.app.DialogFragment {
    public AppFragment() {
    }
}
