/*
 * Key-to-values contract with a map view, a key set and a boolean-returning put.
 */
package app.encoders;

import java.util.Map;
import java.util.Set;

public interface Multimap {
    Map asMap();

    Set keySet();

    boolean put(Object key, Object value);
}
