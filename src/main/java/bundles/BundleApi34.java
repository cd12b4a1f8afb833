package bundles;

import android.os.Bundle;

/**
 * The typed getParcelable needs API level 33 or higher, so callers must check first.
 */
public final class BundleApi34 {
    // The typed getter returns null when the stored value is not of the given class.
    public static Object getParcelable(Bundle bundle, String key, Class clazz) {
        return bundle.getParcelable(key, clazz);
    }
}
