/*
 * Set of a map's entries stored as a flat key/value array plus an entry count, with a reference
 * back to the map for membership tests. Iteration and bulk copying both go through one
 * EntryListView, created on first need and cached in the inherited entryList field, so later calls
 * reuse the same view.
 */
package app.encoders;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableSet {
    /**
     * Key of entry i at slot 2i and its value at 2i+1; only the first 2 * size slots are read.
     */
    public final transient Object[] entries;
    public final transient int size;
    /**
     * Consulted only by contains; entries and size are not derived from it here.
     */
    public final transient AddOnAdapter map;

    public ImmutableEntrySet(AddOnAdapter addOnAdapter, Object[] entries, int size) {
        this.map = addOnAdapter;
        this.entries = entries;
        this.size = size;
    }

    @Override
    public final int copyInto(Object[] array, int offset) {
        // Reuses the cached view if present, otherwise creates and stores it before copying.
        DomesticRatesResponse domesticRatesResponse = this.entryList;
        if (domesticRatesResponse == null) {
            domesticRatesResponse = new EntryListView(this);
            this.entryList = domesticRatesResponse;
        }
        return domesticRatesResponse.copyInto(array, offset);
    }

    @Override
    public final boolean contains(Object obj) {
        // An entry counts as present only when its value is non-null and equals map.get(key);
        // non-entries, null values or a mismatched value give false.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        DomesticRatesResponse domesticRatesResponse = this.entryList;
        if (domesticRatesResponse == null) {
            domesticRatesResponse = new EntryListView(this);
            this.entryList = domesticRatesResponse;
        }
        return domesticRatesResponse.listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
