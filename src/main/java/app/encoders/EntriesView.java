/*
 * Supplies the shared bulk operations for an entry-set view over a map. clear, isEmpty and size go
 * to the map held by the AsMapEntrySet that each instance casts itself to, so every concrete
 * instance must be an AsMapEntrySet. removeAll and retainAll try a bulk path first and fall back
 * to per-element work when it throws UnsupportedOperationException. contains is left to
 * subclasses.
 */
package app.encoders;

import app.encoder.CollectionUtils;
import checks.Checks;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

public abstract class EntriesView extends AbstractCollection {


    @Override
    public final void clear() {
        ((AsMapEntrySet) this).map.clear();
    }

    @Override
    public abstract boolean contains(Object obj);

    @Override
    public final boolean isEmpty() {
        return ((AsMapEntrySet) this).map.isEmpty();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        Objects.requireNonNull(collection);
        try {
            return CollectionUtils.removeAllBulk(this, collection);
        } catch (UnsupportedOperationException unused) {
            // The fallback removes element by element, walking the argument's iterator.
            return CollectionUtils.removeAllIterated(this, collection.iterator());
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        Objects.requireNonNull(collection);
        try {
            return super.retainAll(collection);
        } catch (UnsupportedOperationException unused) {
            // Capacity large enough to hold every key without rehashing.
            int size = collection.size();
            // For example, 2 expected keys gives a capacity of 3, and 12 gives 12 / 0.75 + 1 = 17.
            // Sizes of 2^30 or more are clamped to Integer.MAX_VALUE.
            if (size < 3) {
                Checks.checkNonNegative(size, "expectedSize");
                size++;
            } else if (size < 1073741824) {
                size = (int) (size / 0.75F + 1.0F);
            } else {
                size = Integer.MAX_VALUE;
            }
            HashSet hashSet = new HashSet(size);
            // Only arguments that are Map.Entry objects present in this view contribute their
            // keys. Retaining those keys in the multimap's key set then drops every other key.
            for (Object next : collection) {
                if (contains(next) && (next instanceof Map.Entry)) {
                    hashSet.add(((Map.Entry) next).getKey());
                }
            }
            return ((AsMapEntrySet) this).map.multimap.keySet().retainAll(hashSet);
        }
    }

    @Override
    public final int size() {
        return ((AsMapEntrySet) this).map.size();
    }
}
