/*
 * Memoizes compiled regular expressions in a size-bounded, least-recently-used map, so repeated
 * lookups of the same regex string skip Pattern.compile. Each read and each insert locks the cache
 * object, but compiling happens outside the lock.
 */
package text.cache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import w8.n_2;

public class PatternCache {
    public LruCache<String, Pattern> cache;

    public static class LruCache<K, V> {
        public int maxSize;
        public LinkedHashMap<K, V> map;

        public LruCache(int maxSize) {
            this.maxSize = maxSize;
            // access-ordered map that drops the least recently used entry beyond maxSize
            map = new LinkedHashMap<K, V>(n_2.a(maxSize, 4, 3, 1), 0.75f, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                    // Example with maxSize 2: putting a third key evicts whichever key was least
                    // recently read or written.
                    return size() > LruCache.this.maxSize;
                }
            };
        }
    }

    public PatternCache(int maxSize) {
        cache = new LruCache<>(maxSize);
    }

    public Pattern getPattern(String regex) {
        Pattern pattern;
        synchronized (cache) {
            pattern = cache.map.get(regex);
        }
        // Two threads that miss at the same time both compile and both put. The later put replaces
        // the earlier entry, and each caller returns the Pattern it compiled itself.
        if (pattern == null) {
            pattern = Pattern.compile(regex);
            synchronized (cache) {
                cache.map.put(regex, pattern);
            }
        }
        return pattern;
    }
}
