/*
 * Keyed cache of entries; clear() clears each entry first, then empties the map.
 */
package app.res;

import java.util.HashMap;

public class CloseableCache {

    public final HashMap<String, CachedEntry> cache = new HashMap<>();

    public final void clear() {
        for (CachedEntry entry : this.cache.values()) {
            entry.clear();
        }
        this.cache.clear();
    }
}
