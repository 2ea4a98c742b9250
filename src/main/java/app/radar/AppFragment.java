package app.radar;

/**
 * Adds nothing to its superclass beyond a public no-argument constructor.
 */
public class AppFragment extends e.m.b.l_2 {
    public AppFragment() {
    }
}
