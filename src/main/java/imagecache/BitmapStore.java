package imagecache;

import android.graphics.Bitmap;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps bitmaps only weakly, so the memory they hold can be reclaimed.
 */
public final class BitmapStore {

    public final HashMap<CacheKey, CachedBitmap> entries = new HashMap<>();

    public synchronized void store(CacheKey key, Bitmap bitmap, Map<?, ?> extras, int size) {
        // Replaces any earlier entry under an equal key; only the bitmap is held weakly.
        entries.put(key, new CachedBitmap(bitmap, extras, size));
    }
}
