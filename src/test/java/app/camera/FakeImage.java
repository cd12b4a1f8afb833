/*
 * Gives tests a plain Image with a fixed 4x2 size and caller-built planes, plus two Robolectric
 * shadows for ImageReader: NoPlanes returns an empty plane array for reader images, and NoContext
 * makes native image setup throw. Tests read the closed flag to see whether the code under test
 * released an image.
 */
package app.camera;

import android.media.*;
import android.view.Surface;
import java.nio.ByteBuffer;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowImageReader;

/** A plain image a test hands in, and shadows for what Robolectric's ImageReader lacks. */
final class FakeImage extends Image {
    final Plane[] planes;
    final long timestamp;
    /**
     * Set only by close, so a test can tell whether the image was released.
     */
    boolean closed;

    FakeImage(long timestamp, Plane... planes) {
        this.timestamp = timestamp;
        this.planes = planes;
    }

    static Plane plane(int rowStride, int pixelStride, int... bytes) {
        // The buffer holds exactly the given values, each narrowed to one byte.
        ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
        for (int b : bytes) buffer.put((byte) b);
        return new Plane() {
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return pixelStride; }
            @Override public ByteBuffer getBuffer() { return buffer; }
        };
    }

    // Draws one frame into the reader's surface; the shadow stamps frames 1, 2, ...
    static void draw(ImageReader reader) {
        Surface surface = reader.getSurface();
        // Posting a locked canvas queues one frame in the reader, as a camera would.
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
    }

    @Override public int getFormat() { return 35; }
    @Override public int getWidth() { return 4; }
    @Override public int getHeight() { return 2; }
    @Override public long getTimestamp() { return timestamp; }
    @Override public int getTransform() { return 0; }
    @Override public int getScalingMode() { return 0; }
    @Override public Plane[] getPlanes() { return planes; }
    @Override public void close() { closed = true; }

    /** PRIVATE-format images have no planes; Robolectric's would throw. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class NoPlanes extends ShadowImageReader.ShadowSurfaceImage {
        @Implementation protected Image.Plane[] getPlanes() { return new Image.Plane[0]; }
    }

    /** A reader whose native context is gone. */
    @Implements(ImageReader.class)
    public static class NoContext extends ShadowImageReader {
        @Implementation protected int nativeImageSetup(Image image) {
            // Every acquire on such a reader reaches this failure; the tests expect the reading
            // code to turn it into a null image.
            throw new IllegalStateException("ImageReaderContext is not initialized");
        }
    }
}
