// Stand-in for a per-package flag store (library internal named only by app/res/UploadFileLockFlag.java)
package app.res;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlagSource {
    // Flag values by name; a flag with no value here reads as its default.
    public final Map<String, Object> values = new ConcurrentHashMap<>();

    public FlagSource(String packageName) {
    }
}
