package processing;

import android.media.ImageWriter;

/**
 * Writes JPEG images to {@code imageWriter}. Closing waits while {@code processingImages} are in flight.
 */
public final class YuvToJpegProcessor {
    public final Object lock = new Object();
    public boolean closed;
    /**
     * The number of images in flight, guarded by lock together with closed.
     */
    public int processingImages;
    // Null until the output surface is known.
    public ImageWriter imageWriter;
}
