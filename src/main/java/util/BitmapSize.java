package util;

import android.graphics.Bitmap;

public final class BitmapSize {

    private BitmapSize() {
    }

    // The allocation, not the pixel count, is what the bitmap holds in memory.
    public static int of(Bitmap bitmap) {
        // This can exceed width × height × bytes per pixel when the buffer is reused.
        return bitmap.getAllocationByteCount();
    }
}
