// Stand-in for a lookup of per-package flag stores (library internal named only by app/res/UploadFileLockFlag.java)
package app.res;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlagSources {
    private static final Map<String, FlagSource> sources = new ConcurrentHashMap<>();

    private FlagSources() {
    }

    public static FlagSource forPackage(String packageName) {
        return sources.computeIfAbsent(packageName, FlagSource::new);
    }
}
