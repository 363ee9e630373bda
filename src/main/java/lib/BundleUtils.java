package lib;

import android.os.Bundle;

/**
 * Bundle helpers.
 */
public class BundleUtils {

    /** A bundle holding the one given string entry. */
    public static Bundle createBundle(String key, String value) {
        // A new Bundle is made on each call, so callers may add to it freely.
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
