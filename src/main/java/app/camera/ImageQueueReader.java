package app.camera;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import cameraimpl.ImageReaderProxy;
import text.TextJoiner;

/**
 * Takes every image a reader has into a queue of at most {@code capacity}; the oldest are closed
 * to make room.
 */
public final class ImageQueueReader {
    public final Object lock = new Object();
    public final int capacity;
    public final ArrayDeque<ImageProxy> queue = new ArrayDeque<>();

    public ImageQueueReader(int capacity) {
        this.capacity = capacity;
    }

    // Reads from the reader each time it has images.
    public void attach(ImageReaderProxy reader, Executor executor) {
        // The listener runs on the given executor, so acceptImages runs there and not on the
        // reader's thread.
        reader.setImageListener(new MultiCallback(2, this), executor);
    }

    public void acceptImages(ImageReaderProxy reader) {
        // The lock keeps poll from taking an image while a batch is being added.
        synchronized (this.lock) {
            ImageProxy image;
            while ((image = reader.acquireNextImage()) != null) {
                this.queue.add(image);
                // At most one image is evicted per add, so the size never stays above capacity.
                // With capacity 2 and three images ready, the first is closed and the last two are
                // kept. With capacity 0, every image is closed as soon as it is added.
                if (this.queue.size() > this.capacity) {
                    TextJoiner.close(this.queue.poll());
                }
            }
        }
    }

    public ImageProxy poll() {
        synchronized (this.lock) {
            return this.queue.poll();
        }
    }
}
