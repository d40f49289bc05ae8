/*
 * Iterates the value collection wrapped by a MapValueCollection and guards against that collection
 * being swapped out. Before each hasNext and next, it refreshes the wrapper and throws
 * ConcurrentModificationException if the wrapper's delegate is no longer the one captured at
 * construction. remove updates the owning multimap's total count and then calls removeIfEmpty on
 * the wrapper.
 */
package app.encoders;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

public class WrappedIterator implements Iterator {
    public final Collection originalDelegate;
    public final MapValueCollection wrapped;
    public final Iterator delegateIterator;

    public WrappedIterator(MapValueCollection abstractWatchRunnable) {
        this.wrapped = abstractWatchRunnable;
        Collection collection = abstractWatchRunnable.delegate;
        this.originalDelegate = collection;
        // A List delegate is walked with its listIterator, and any other collection with
        // iterator().
        this.delegateIterator = collection instanceof List ? ((List) collection).listIterator() : collection.iterator();
    }

    public WrappedIterator(MapValueCollection abstractWatchRunnable, Iterator it) {
        this.wrapped = abstractWatchRunnable;
        this.originalDelegate = abstractWatchRunnable.delegate;
        this.delegateIterator = it;
    }

    // Fails when the backing collection was replaced since this iterator was created.
    final void validateIterator() {
        this.wrapped.refresh();
        if (this.wrapped.delegate != this.originalDelegate) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        validateIterator();
        return this.delegateIterator.hasNext();
    }

    @Override
    public final Object next() {
        validateIterator();
        return this.delegateIterator.next();
    }

    @Override
    public final void remove() {
        // The order matters here: the element leaves the delegate first, then the owner's total
        // drops by one, and only then does removeIfEmpty run on the now smaller collection.
        this.delegateIterator.remove();
        MultimapImpl.decrementTotalSizeByOne(this.wrapped.owner);
        this.wrapped.removeIfEmpty();
    }
}
