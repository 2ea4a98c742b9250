package app.util;

import f.k.a.map.overlay.MapItem;

import java.util.function.Predicate;

/**
 * Picks map items, e.g. the radars; filters join with with().
 */
public final class ItemFilter {
    public static final ItemFilter NONE = new ItemFilter(item -> false);

    private final Predicate<MapItem> test;

    public ItemFilter(Predicate<MapItem> test) {
        this.test = test;
    }

    /** The items this filter or the other one picks. */
    public ItemFilter with(ItemFilter other) {
        return new ItemFilter(item -> matches(item) || other.matches(item));
    }

    public boolean matches(MapItem item) {
        return test.test(item);
    }
}
