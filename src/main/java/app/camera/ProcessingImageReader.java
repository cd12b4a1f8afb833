/*
 * Gathers captureCount images from the input reader into one bundle, hands a full bundle off
 * through TaggedHolder, and serves and announces the images of the output reader as if they were
 * its own. The closed and processing flags, the bundle and the listener fields are shared under
 * lock. A close that comes while a bundle is being processed only clears the listeners and sets
 * closed. The input and output readers, the bundle and closeCompleter are then left for the
 * processing path to finish. getCloseFuture completes at once only when the reader is already
 * closed and idle.
 */
package app.camera;

import android.view.Surface;

import java.util.concurrent.Executor;

import camera.ImageBundle;
import cameraimpl.ImageAvailableListener;
import cameraimpl.ImageReaderProxy;
import concurrent.ListenableFuture;
import futureadapter.Completer;
import holders.ValueHolder;
import logging.Logger;
import lottie.cache.TaggedHolder;
import processing.CaptureProcessor;
import text.TextJoiner;
import vision.util.FutureAdapter;

/**
 * Bundles {@code captureCount} images of the input reader, has the processor turn them into the
 * images of the output reader, and gives out the output images. A close that comes while a bundle
 * is processed is finished by the processing callback (TaggedHolder.onSuccess).
 */
public final class ProcessingImageReader implements ImageReaderProxy {
    public final Object lock = new Object();
    public boolean closed;
    /**
     * True while a full bundle is being processed; incoming images are dropped while it is set and
     * the bundle is full.
     */
    public boolean processing;
    public final ImageReaderProxy inputReader;
    public final ImageReaderProxy outputReader;
    public final CaptureProcessor processor;
    public final int captureCount;
    public final ImageBundle bundle = new ImageBundle();
    public Completer closeCompleter;
    public ImageAvailableListener listener;
    public Executor executor;

    public ProcessingImageReader(ImageReaderProxy inputReader, ImageReaderProxy outputReader, CaptureProcessor processor, int captureCount) {
        this.inputReader = inputReader;
        this.outputReader = outputReader;
        this.processor = processor;
        this.captureCount = captureCount;
        // Runnable::run makes imageIncoming run on whichever thread the input reader calls back
        // on.
        inputReader.setImageListener(this::imageIncoming, Runnable::run);
    }

    public void imageIncoming(ImageReaderProxy reader) {
        synchronized (this.lock) {
            if (this.closed) {
                return;
            }
            ImageProxy image;
            try {
                image = reader.acquireNextImage();
            } catch (IllegalStateException e) {
                Logger.e("ProcessingImageReader", "Failed to acquire next image.", e);
                return;
            }
            if (image == null) {
                return;
            }
            // Example with captureCount 2: the bundle holds [a, b]. While processing, a third
            // image c is closed. When idle, a and b are released and c starts a new bundle.
            if (this.bundle.images.size() >= this.captureCount) {
                if (this.processing) {
                    // No room until the bundle in work is done.
                    TextJoiner.close(image);
                    return;
                }
                this.bundle.release();
            }
            this.bundle.add(image);
            // The bundle is still short, so nothing is handed off yet.
            if (this.bundle.images.size() < this.captureCount) {
                return;
            }
        }
        // Reached only when the bundle has just become full, and only after the lock has been
        // released.
        new TaggedHolder(1, this).onSuccess(null);
    }

    /** Completes once the reader is closed and no bundle is processed. */
    public ListenableFuture getCloseFuture() {
        ListenableFuture future = FutureAdapter.getFuture(new MultiCallback(1, this));
        Completer done = null;
        synchronized (this.lock) {
            // The completer is taken only when closed and idle. Otherwise close or the processing
            // path sets it later.
            if (this.closed && !this.processing) {
                done = this.closeCompleter;
            }
        }
        if (done != null) {
            // Set outside the lock, so that callbacks on the future do not run while the lock is
            // held.
            done.set(null);
        }
        return future;
    }

    @Override
    public ImageProxy acquireLatestImage() {
        return this.outputReader.acquireLatestImage();
    }

    @Override
    public ImageProxy acquireNextImage() {
        return this.outputReader.acquireNextImage();
    }

    @Override
    public void close() {
        Completer completer;
        synchronized (this.lock) {
            if (this.closed) {
                return;
            }
            // Listeners are cleared before anything is closed, so that no new image enters during
            // shutdown.
            this.inputReader.clearListener();
            this.outputReader.clearListener();
            this.closed = true;
            // While a bundle is in work, the readers, the bundle and the completer are all left to
            // the processing path.
            if (this.processing) {
                return;
            }
            // The input reader is closed first, so nothing refills the bundle as it is released.
            this.inputReader.close();
            this.bundle.release();
            this.outputReader.close();
            completer = this.closeCompleter;
        }
        // Null when getCloseFuture was never called, and then nothing is completed here.
        if (completer != null) {
            completer.set(null);
        }
    }

    @Override
    public int getImageHeight() {
        // Size and surface queries report the input reader, not the processed output.
        return this.inputReader.getImageHeight();
    }

    @Override
    public int getImageWidth() {
        return this.inputReader.getImageWidth();
    }

    @Override
    public int getMaxImages() {
        return this.inputReader.getMaxImages();
    }

    @Override
    public Surface getRequestedImage() {
        return this.inputReader.getRequestedImage();
    }

    @Override
    public void setImageListener(ImageAvailableListener listener, Executor executor) {
        synchronized (this.lock) {
            this.listener = listener;
            this.executor = executor;
        }
        // Output images are announced as this reader's (DispatchRunnable kind 4).
        this.outputReader.setImageListener(reader -> {
            ImageAvailableListener current;
            Executor currentExecutor;
            synchronized (this.lock) {
                current = this.listener;
                currentExecutor = this.executor;
            }
            if (current != null) {
                currentExecutor.execute(new DispatchRunnable(new ValueHolder(this), 4, current));
            }
        }, Runnable::run);
    }

    @Override
    public void clearListener() {
        synchronized (this.lock) {
            this.listener = null;
            this.executor = null;
        }
        this.outputReader.clearListener();
    }
}
