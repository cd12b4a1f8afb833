/*
 * Declares lookup, storage with extras, and memory trimming of bitmaps by CacheKey.
 */
package imagecache;

import android.graphics.Bitmap;
import java.util.Map;

public interface BitmapCache {
    CachedBitmap cachedFor(CacheKey key);

    void put(CacheKey key, Bitmap bitmap, Map<?, ?> extras);

    void trimMemory(int level);
}
