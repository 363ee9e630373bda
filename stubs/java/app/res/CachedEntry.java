// Stand-in for the cached entry type of a library cache (library internal named only by app/res/CloseableCache.java)
package app.res;

public interface CachedEntry {
    void clear();
}
