/*
 * Random-access list view over an ImmutableEntrySet's flat array, where get builds a fresh
 * immutable Map.Entry on each call from the key and value stored for that index.
 */
package app.encoders;

import checks.Preconditions;
import java.util.AbstractMap;
import java.util.Objects;

public final class EntryListView extends DomesticRatesResponse {
    public final ImmutableEntrySet backing;

    public EntryListView(ImmutableEntrySet immutableEntrySet) {
        this.backing = immutableEntrySet;
    }

    @Override
    public final Object get(int index) {
        // The bound is backing.size, the entry count, not the array length; index 2 reads key slot
        // 4 and value slot 5.
        Preconditions.checkElementIndex(index, this.backing.size, "index");
        ImmutableEntrySet immutableEntrySet = this.backing;
        // keys and values are stored alternately
        int keyIndex = index + index;
        Object key = immutableEntrySet.entries[keyIndex];
        // A null key or value slot throws NullPointerException instead of yielding an entry
        // holding null.
        Objects.requireNonNull(key);
        Object value = immutableEntrySet.entries[keyIndex + 1];
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final int size() {
        return backing.size;
    }
}
