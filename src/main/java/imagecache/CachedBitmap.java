package imagecache;

import android.graphics.Bitmap;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * A bitmap held weakly, with its extras and byte size.
 */
public final class CachedBitmap {

    public final WeakReference<Bitmap> bitmap;
    public final Map<?, ?> extras;
    public final int size;

    public CachedBitmap(Bitmap bitmap, Map<?, ?> extras, int size) {
        // Weak, so get() may return null once nothing else holds the bitmap; size is kept
        // regardless.
        this.bitmap = new WeakReference<>(bitmap);
        this.extras = extras;
        this.size = size;
    }
}
