/*
 * Live view of the values stored under one key of a MultimapImpl, which keeps the multimap's total
 * size in step with every change made through the view. A view may hang off an ancestor view; then
 * the root of that chain owns the key, and putInOwner and removeIfEmpty walk up to it. When the
 * root's delegate empties, its key leaves backingMap, and the first element added afterwards puts
 * the delegate back. refresh runs before reads and writes, directly or through size(), so the view
 * follows a collection swapped in for its key.
 */
package app.encoders;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Objects;

public class MapValueCollection extends AbstractCollection {
    public final MapValueCollection ancestor;
    /**
     * Snapshot of ancestor.delegate taken in the constructor, null for a root view. This is the
     * reference that refresh compares by identity.
     */
    public final Collection ancestorDelegate;
    public final Object key;
    /**
     * Not final, because a root view swaps it in refresh for the collection the map now holds.
     */
    public Collection delegate;
    public final MultimapImpl multimap;

    public MapValueCollection(MultimapImpl multimap, Object key, Collection delegate, MapValueCollection ancestor) {
        this.multimap = multimap;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
        this.ancestorDelegate = ancestor == null ? null : ancestor.delegate;
    }

    @Override
    public final boolean add(Object obj) {
        refresh();
        // Emptiness is read before adding because an empty root is absent from backingMap and must
        // be put back once the first element lands.
        boolean isEmpty = this.delegate.isEmpty();
        boolean add = this.delegate.add(obj);
        if (add) {
            MultimapImpl.incrementSize(this.multimap);
            if (isEmpty) {
                putInOwner();
                add = true;
            }
        }
        return add;
    }

    @Override
    public final boolean addAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean addAll = this.delegate.addAll(collection);
        if (addAll) {
            int size2 = this.delegate.size();
            // The delta comes from the delegate itself, so elements a set-like delegate rejects
            // count for nothing. Adding [a, a] to an empty set passes 1 - 0 = 1.
            MultimapImpl.addToSize(this.multimap, size2 - size);
            // A size of 0 means the key was absent from backingMap before this call.
            if (size == 0) {
                putInOwner();
                addAll = true;
            }
        }
        return addAll;
    }

    final void putInOwner() {
        MapValueCollection mapValueCollection = this.ancestor;
        if (mapValueCollection != null) {
            mapValueCollection.putInOwner();
        } else {
            // Only the root writes to backingMap; its key and delegate stand for the whole chain.
            this.multimap.backingMap.put(this.key, this.delegate);
        }
    }

    @Override
    public final void clear() {
        // Counting first makes the multimap total drop by exactly what was removed. An already
        // empty view changes nothing.
        int size = size();
        if (size != 0) {
            this.delegate.clear();
            MultimapImpl.subtractFromSize(this.multimap, size);
            removeIfEmpty();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        refresh();
        return this.delegate.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        refresh();
        return this.delegate.containsAll(collection);
    }

    final void removeIfEmpty() {
        // Only the root removes the key, and only once its own delegate holds nothing.
        MapValueCollection mapValueCollection = this.ancestor;
        if (mapValueCollection != null) {
            mapValueCollection.removeIfEmpty();
        } else if (this.delegate.isEmpty()) {
            this.multimap.backingMap.remove(this.key);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // An identity match returns before refresh, so comparing a view with itself never throws.
        if (obj == this) {
            return true;
        }
        refresh();
        return this.delegate.equals(obj);
    }

    @Override
    public final int hashCode() {
        refresh();
        return this.delegate.hashCode();
    }

    @Override
    public final Iterator iterator() {
        refresh();
        return new WrappedIterator(this);
    }

    @Override
    public final boolean remove(Object obj) {
        refresh();
        boolean remove = this.delegate.remove(obj);
        if (remove) {
            MultimapImpl.decrementSize(this.multimap);
            removeIfEmpty();
        }
        return remove;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean removeAll = this.delegate.removeAll(collection);
        if (removeAll) {
            int size2 = this.delegate.size();
            // size2 - size is negative here: removing two of five elements passes -2.
            MultimapImpl.addToSize(this.multimap, size2 - size);
            removeIfEmpty();
        }
        return removeAll;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        // Unlike removeAll, an empty argument takes no shortcut, because retaining nothing empties
        // the view.
        Objects.requireNonNull(collection);
        int size = size();
        boolean retainAll = this.delegate.retainAll(collection);
        if (retainAll) {
            int size2 = this.delegate.size();
            MultimapImpl.addToSize(this.multimap, size2 - size);
            removeIfEmpty();
        }
        return retainAll;
    }

    @Override
    public final int size() {
        refresh();
        return this.delegate.size();
    }

    @Override
    public final String toString() {
        refresh();
        return this.delegate.toString();
    }

    // Fails if the ancestor's collection was replaced; otherwise picks up a collection stored in the multimap after this one became empty.
    final void refresh() {
        MapValueCollection mapValueCollection = this.ancestor;
        if (mapValueCollection != null) {
            mapValueCollection.refresh();
            if (this.ancestor.delegate != this.ancestorDelegate) {
                throw new ConcurrentModificationException();
            }
        } else if (this.delegate.isEmpty()) {
            Collection collection = (Collection) this.multimap.backingMap.get(this.key);
            if (collection != null) {
                this.delegate = collection;
            }
        }
    }
}
