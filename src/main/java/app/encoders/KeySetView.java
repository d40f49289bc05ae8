/*
 * Presents the keys of a multimap's backing map as a set and keeps the owning MultimapImpl's total
 * value count in step. containsAll, equals and hashCode defer directly to the map's own key set.
 * remove takes out a key, clears its value collection and lowers the owner's count.
 */
package app.encoders;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class KeySetView extends MapKeySet {
    public final MultimapImpl owner;

    public KeySetView(MultimapImpl multimapImpl, Map map) {
        super(map);
        this.owner = multimapImpl;
    }

    @Override
    public final void clear() {
        OrderFooterView it = (OrderFooterView) iterator();
        while (it.hasNext()) {
            it.next();
            it.remove();
        }
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || this.map.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new OrderFooterView(this, this.map.entrySet().iterator());
    }

    @Override
    public final boolean remove(Object obj) {
        // Removing a key yields its value collection, and that collection's size is subtracted
        // from the owner's total. For example, a key holding 3 values lowers the total by 3 and
        // returns true, while an absent key returns false.
        Collection collection = (Collection) this.map.remove(obj);
        if (collection == null) {
            return false;
        }
        int size = collection.size();
        collection.clear();
        MultimapImpl.decrementTotalSize(this.owner, size);
        return size > 0;
    }
}
