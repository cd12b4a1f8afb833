package media;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * One plane of an image. kind 1 wraps an android Image.Plane held in {@code plane}.
 */
public final class PlaneProxy {
    public final int kind;
    public final Object plane;

    public PlaneProxy(int kind, Object plane) {
        this.kind = kind;
        this.plane = plane;
    }

    public synchronized ByteBuffer getBuffer() {
        // Casts to Image.Plane whatever the kind; a plane of any other type throws
        // ClassCastException.
        return ((Image.Plane) this.plane).getBuffer();
    }

    public synchronized int getRowStride() {
        return ((Image.Plane) this.plane).getRowStride();
    }

    public synchronized int getPixelStride() {
        return ((Image.Plane) this.plane).getPixelStride();
    }
}
