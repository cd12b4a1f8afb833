/*
 * Limits how many images may be open at once, with a limit of two, using openCount under lock.
 * When an image reports closing, the count drops and, while the count is below the limit, one
 * entry is polled from pending and passed to TextJoiner.close; otherwise a warning is logged.
 */
package app.camera;

import java.util.ArrayDeque;

import settings.Settings;
import text.TextJoiner;
import logging.Logger;

public final class ImageLimiter implements ImageCloseListener {
        public final int maxOpen;
        public final ArrayDeque pending = new ArrayDeque<>();
        public int openCount = 0;
        public final Object lock = new Object();

    public ImageLimiter(Settings settings) {
        // The settings argument is not read.
        this.maxOpen = 2;
    }

    public final void drainPending() {
        synchronized (this.lock) {
            if (this.openCount < this.maxOpen) {
                TextJoiner.close(this.pending.poll());
                return;
            }
            Logger.warn("ImageCapture", "Too many acquire images. Close image to be able to process next.", null);
        }
    }

    @Override
    public final void onImageClosed(ImageProxy imageProxy) {
        synchronized (this.lock) {
            // The lock is reentrant, so drainPending can take it again while it is held here.
            this.openCount--;
            drainPending();
        }
    }
}
