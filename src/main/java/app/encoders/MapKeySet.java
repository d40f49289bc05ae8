/*
 * Set view over a map's keys. contains, isEmpty and size read the stored map on each call, so
 * later changes to that map show through.
 */
package app.encoders;

import java.util.Map;
import java.util.Objects;

public class MapKeySet extends BaseSet {
    public final Map map;

    public MapKeySet(Map map) {
        Objects.requireNonNull(map);
        this.map = map;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
