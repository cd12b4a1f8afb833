/*
 * Wraps another reader and holds its images and the capture infos in two timestamp-keyed maps
 * until both halves of a timestamp are present, then moves the image to a list that the acquire
 * methods drain. Every field is guarded by lock. onCaptureResult feeds infos and runs the
 * matching. close marks the reader closed, after which new infos are ignored, and closes every
 * image it still holds. Size, surface and image-count queries go straight to the wrapped reader.
 */
package app.camera;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import cameraimpl.ImageAvailableListener;
import cameraimpl.ImageReaderProxy;
import text.TextJoiner;

/**
 * Pairs each image of a reader with the capture info of the same timestamp. Only paired images
 * can be acquired.
 */
public final class MetadataImageReader implements ImageReaderProxy {
    public final Object lock = new Object();
    public boolean closed;
    public final ImageReaderProxy reader;
    /**
     * Images waiting for their info, keyed by timestamp so a match is a single map lookup.
     */
    public final TreeMap<Long, ImageProxy> pendingImages = new TreeMap<>();
    /**
     * A second info with the same timestamp replaces the first.
     */
    public final TreeMap<Long, ImageInfo> pendingInfos = new TreeMap<>();
    /**
     * Matched images in the order they were matched, oldest first.
     */
    public final List<ImageProxy> matchedImages = new ArrayList<>();
    public ImageAvailableListener listener;
    public Executor executor;

    public MetadataImageReader(ImageReaderProxy reader) {
        this.reader = reader;
    }

    /** The info of a finished capture; its image is matched once read. */
    public void onCaptureResult(ImageInfo info) {
        synchronized (this.lock) {
            if (this.closed) {
                return;
            }
            // Matching runs at once, so an image that is already waiting is released as soon as
            // its info arrives.
            this.pendingInfos.put(info.getTimestamp(), info);
            matchImages();
        }
    }

    /** Moves each image that has its info to the matched list and tells the listener. */
    public void matchImages() {
        synchronized (this.lock) {
            boolean matched = false;
            // Iterates over a copy of the keys because matched entries are removed from
            // pendingInfos inside the loop.
            for (Long timestamp : new ArrayList<>(this.pendingInfos.keySet())) {
                ImageProxy image = this.pendingImages.remove(timestamp);
                if (image != null) {
                    // An info is dropped only once its image is found; an info with no image yet
                    // stays for a later match.
                    this.pendingInfos.remove(timestamp);
                    this.matchedImages.add(image);
                    matched = true;
                }
            }
            // Only one notification goes out per call, however many images matched in it.
            if (matched && this.listener != null) {
                this.executor.execute(new DispatchRunnable(this, 2, this.listener));
            }
        }
    }

    @Override
    public ImageProxy acquireLatestImage() {
        synchronized (this.lock) {
            if (this.matchedImages.isEmpty()) {
                return null;
            }
            // Older matched images are closed; only the newest is handed out.
            ImageProxy latest = this.matchedImages.remove(this.matchedImages.size() - 1);
            // Example: with matched [a, b, c], c is returned and a and b are closed, leaving the
            // list empty.
            for (ImageProxy image : this.matchedImages) {
                TextJoiner.close(image);
            }
            this.matchedImages.clear();
            return latest;
        }
    }

    @Override
    public ImageProxy acquireNextImage() {
        synchronized (this.lock) {
            // Hands out matched images in FIFO order, returning null when none is ready.
            return this.matchedImages.isEmpty() ? null : this.matchedImages.remove(0);
        }
    }

    @Override
    public void close() {
        synchronized (this.lock) {
            if (this.closed) {
                return;
            }
            // Set first, so a later onCaptureResult returns early instead of adding to maps that
            // are being emptied.
            this.closed = true;
            // The listener is cleared before the close, so the wrapped reader sends no more image
            // callbacks.
            this.reader.clearListener();
            this.reader.close();
            for (ImageProxy image : this.pendingImages.values()) {
                TextJoiner.close(image);
            }
            for (ImageProxy image : this.matchedImages) {
                TextJoiner.close(image);
            }
            this.pendingImages.clear();
            // Infos hold no image, so they are only dropped, not closed.
            this.pendingInfos.clear();
            this.matchedImages.clear();
        }
    }

    @Override
    public int getImageHeight() {
        return this.reader.getImageHeight();
    }

    @Override
    public int getImageWidth() {
        return this.reader.getImageWidth();
    }

    @Override
    public int getMaxImages() {
        return this.reader.getMaxImages();
    }

    @Override
    public Surface getRequestedImage() {
        return this.reader.getRequestedImage();
    }

    @Override
    public void setImageListener(ImageAvailableListener listener, Executor executor) {
        // Listener and executor are stored together, because matchImages uses both when it
        // notifies.
        synchronized (this.lock) {
            this.listener = listener;
            this.executor = executor;
            // Images are read from the inner reader (MultiCallback kind 0) on the same executor.
            this.reader.setImageListener(new MultiCallback(0, this), executor);
        }
    }

    @Override
    public void clearListener() {
        synchronized (this.lock) {
            this.listener = null;
            this.executor = null;
            this.reader.clearListener();
        }
    }
}
