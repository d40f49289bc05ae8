/*
 * Lazily builds and caches a key-set view and a map view over the backing map, and bases equality,
 * hashing and text on the map view. Both views cast this object to MapBackedMultimap, so only that
 * subclass can create them. Any two Multimaps with equal map views count as equal.
 */
package app.encoders;

import java.util.Map;
import java.util.Set;

public abstract class AbstractMultimap implements Multimap {

    /**
     * Cached by keySet(). Being transient, it is null after deserialization, and the next call
     * rebuilds it.
     */
    public transient Set keySet;

    public transient Map asMap;

    @Override
    public final Set keySet() {
        Set existing = this.keySet;
        if (existing == null) {
            MapBackedMultimap multimap = (MapBackedMultimap) this;
            // The assignment both fills the cache and returns the new view, so later calls reuse
            // the same object.
            return this.keySet = new KeySetView(multimap, multimap.map);
        }
        return existing;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Multimap)) {
            return false;
        }
        // Only map views are compared, so the other object's concrete class does not matter.
        return asMap().equals(((Multimap) obj).asMap());
    }

    @Override
    public final Map asMap() {
        Map map = this.asMap;
        if (map == null) {
            MapBackedMultimap multimap = (MapBackedMultimap) this;
            return this.asMap = new AsMapView(multimap, multimap.map);
        }
        return map;
    }

    @Override
    public final int hashCode() {
        // Hashing the same map view that equals compares keeps equal multimaps on equal hash
        // codes.
        return asMap().hashCode();
    }

    @Override
    public final String toString() {
        // Prints the wrapped map directly rather than the view object.
        return ((AsMapView) asMap()).map.toString();
    }
}
