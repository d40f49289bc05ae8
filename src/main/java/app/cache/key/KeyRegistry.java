/*
 * Process-wide concurrent map from string to cache key that any thread can read and write.
 */
package app.cache.key;

import cache.CacheKey;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class KeyRegistry {
    public static final ConcurrentMap<String, CacheKey> entries = new ConcurrentHashMap<>();
}
