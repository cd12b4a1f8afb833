/*
 * Static helpers for three separate jobs: a binary search over intervals sorted by start index, a
 * lookup of an ActivityResult parcelable from a bundle that depends on the API level, and a
 * factory for a config list holding one default item.
 */
package app.camera;

import android.os.Build;
import android.os.Bundle;

import bundles.BundleApi34;
import cameraimpl.ConfigItem;
import collection.MutableVector;
import lazylayout.Interval;
import result.ActivityResult;

import java.util.Arrays;

public abstract class BundleHelper {
    /**
     * Returns the position of the interval whose start index is the last one not greater than {@code index}.
     */
    public static final int binarySearchKey(int index, MutableVector intervals) {
        int high = intervals.size - 1;
        int low = 0;
        // Because mid stays below high, mid + 1 is always a valid index. For example, with starts
        // [0, 5, 10] and index 7, mid is 1 and 7 < 10, so the result is 1. Index 12 moves low to 2
        // and returns 2. An empty vector skips the loop and returns 0.
        while (low < high) {
            int mid = ((high - low) / 2) + low;
            int midStart = ((Interval) intervals.content[mid]).startIndex;
            if (midStart == index) {
                return mid;
            }
            if (midStart < index) {
                int next = mid + 1;
                if (index < ((Interval) intervals.content[next]).startIndex) {
                    return mid;
                }
                low = next;
            } else {
                high = mid - 1;
            }
        }
        return low;
    }

    public static Object getParcelableCompat(String key, Bundle bundle) {
        if (Build.VERSION.SDK_INT >= 34) {
            return BundleApi34.getParcelable(bundle, key, ActivityResult.class);
        }
        // Below API 34 the lookup is untyped, so a missing key or a value of another type yields
        // null.
        Object parcelable = bundle.getParcelable(key);
        if (ActivityResult.class.isInstance(parcelable)) {
            return parcelable;
        }
        return null;
    }

    public static ConfigList createDefaultConfig() {
        return new ConfigList(Arrays.asList(new ConfigItem[]{new ConfigItem()}));
    }
}
