/*
 * Holds a map of entries, a shared volatile instance slot and a prebuilt EMPTY registry.
 */
package app.measurement.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FlagRegistry {
    public static volatile FlagRegistry instance;
    public static final FlagRegistry EMPTY = new FlagRegistry(true);
    public final Map entries;

    public FlagRegistry() {
        entries = new HashMap<>();
    }

    /**
     * Whatever the argument, entries is Collections.emptyMap(), so a put on it throws
     * UnsupportedOperationException.
     */
    public FlagRegistry(boolean empty) {
        entries = Collections.emptyMap();
    }
}
