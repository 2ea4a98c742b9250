/*
 * Adapts a set of Integer ids to the IntIterable type.
 */
package app.consent.ui;

import com.iabtcf.utils.IntIterable;
import com.iabtcf.utils.IntIterator;

import j.f0.a0;
import j.k0.d.u;

import java.util.Set;

public final class SetIntIterable extends IntIterable {
    public final Set<Integer> ids;

    public SetIntIterable(Set<Integer> intSet) {
        u.e(intSet, "intSet");
        this.ids = a0.toMutableSet(intSet);
    }

    @Override
    public boolean contains(int id) {
        // Each lookup boxes id to Integer before the set check.
        return this.ids.contains(id);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Equal to any IntIterable, of any class, whose toSet() holds the same ids, so comparison
        // ignores order and implementation.
        if (!(object instanceof IntIterable)) {
            return false;
        }
        return u.a(this.ids, ((IntIterable) object).toSet());
    }

    @Override
    public int hashCode() {
        return this.ids.hashCode();
    }

    @Override
    public IntIterator intIterator() {
        // Each call starts a fresh SetIntIterator over ids.
        return new SetIntIterator(this.ids);
    }
}
