/*
 * Orders any objects by their string form, using the given collator's language rules.
 */
package app.radar.camera;

import java.text.Collator;
import java.util.Comparator;

/** Orders names as the collator's language does. */
public class CollatorComparator implements Comparator<Object> {
    private final Collator collator;

    public CollatorComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(Object a, Object b) {
        // String.valueOf turns null into "null", so nulls sort as that word.
        return collator.compare(String.valueOf(a), String.valueOf(b));
    }
}
