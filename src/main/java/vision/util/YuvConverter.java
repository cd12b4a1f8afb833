/*
 * Converts a three-plane YUV 4:2:0 camera frame into one byte array: the Y samples first, then
 * pairs of chroma bytes. Y rows are copied width bytes at a time, skipping any row-stride padding.
 * Chroma rows are read one stride at a time, and each pixel takes one byte from plane 2 and one
 * from plane 1, stepping by each plane's pixel stride. ceilToInt is a separate rounding helper.
 */
package vision.util;

import android.media.Image;
import app.camera.ImageProxy;
import media.PlaneProxy;
import kotlin.math.MathKt;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class YuvConverter {
    public static final int ceilToInt(float f) {
        // Rounds up: 2.1 becomes 3.0 and then 3, and -2.5 becomes -2.
        return MathKt.roundToInt((float) Math.ceil(f));
    }

    // Copies the Y rows, then interleaves samples of plane 2 and plane 1 (NV21 layout).
    public static byte[] yuv420ToNv21(ImageProxy frame) {
        PlaneProxy yPlane = frame.getPlanes()[0];
        PlaneProxy uPlane = frame.getPlanes()[1];
        PlaneProxy vPlane = frame.getPlanes()[2];
        ByteBuffer yBuffer;
        synchronized (yPlane) {
            // Only the Y plane's buffer is fetched under the plane object's lock; the chroma
            // buffers come straight from getBuffer.
            yBuffer = ((Image.Plane) yPlane.plane).getBuffer();
        }
        ByteBuffer uBuffer = uPlane.getBuffer();
        ByteBuffer vBuffer = vPlane.getBuffer();
        ((Buffer) yBuffer).rewind();
        ((Buffer) uBuffer).rewind();
        ((Buffer) vBuffer).rewind();
        // Read after the rewinds, this is the whole Y buffer length; it sizes the output and caps
        // each row skip.
        int yRemaining = yBuffer.remaining();
        // A 640x480 frame whose Y buffer holds 307200 bytes gives 307200 + 153600 = 460800 bytes.
        byte[] out = new byte[((frame.getHeight() * frame.getWidth()) / 2) + yRemaining];
        int offset = 0;
        for (int row = 0; row < frame.getHeight(); row++) {
            yBuffer.get(out, offset, frame.getWidth());
            offset += frame.getWidth();
            // The position moves back to the start of the row just read and then ahead one row
            // stride, capped at yRemaining so the last row never seeks past the data. With width
            // 640 and stride 704, row 0 ends at 640 and row 1 starts at 704.
            int rowStart = yBuffer.position() - frame.getWidth();
            ((Buffer) yBuffer).position(Math.min(yRemaining, yPlane.getRowStride() + rowStart));
        }
        int chromaHeight = frame.getHeight() / 2;
        int chromaWidth = frame.getWidth() / 2;
        int vRowStride = vPlane.getRowStride();
        int uRowStride = uPlane.getRowStride();
        int vPixelStride = vPlane.getPixelStride();
        int uPixelStride = uPlane.getPixelStride();
        byte[] vRow = new byte[vRowStride];
        byte[] uRow = new byte[uRowStride];
        for (int row = 0; row < chromaHeight; row++) {
            // Each chroma row is read as a full stride, capped at what remains, because the final
            // row may be shorter than the stride.
            vBuffer.get(vRow, 0, Math.min(vRowStride, vBuffer.remaining()));
            uBuffer.get(uRow, 0, Math.min(uRowStride, uBuffer.remaining()));
            int vIndex = 0;
            int uIndex = 0;
            for (int column = 0; column < chromaWidth; column++) {
                int next = offset + 1;
                // The plane 2 byte goes first and the plane 1 byte second; a pixel stride of 2
                // takes every other byte of each row.
                out[offset] = vRow[vIndex];
                offset += 2;
                out[next] = uRow[uIndex];
                vIndex += vPixelStride;
                uIndex += uPixelStride;
            }
        }
        return out;
    }
}
