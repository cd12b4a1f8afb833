/*
 * Adapts the platform ImageReader callback to the library's own image listener. On each signal it
 * wraps the stored holder and listener in a DispatchRunnable and hands that to the supplied
 * executor, so the listener's work runs there rather than inside the reader callback.
 */
package app.camera;

import android.media.ImageReader;

import java.util.Objects;
import java.util.concurrent.Executor;

import lottie.cache.TaggedHolder;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {

        public final TaggedHolder source;
        public final Executor executor;
        public final cameraimpl.ImageAvailableListener listener;

    public ImageAvailableListener(TaggedHolder taggedHolder, Executor executor, cameraimpl.ImageAvailableListener imageCaptureCallback) {
        this.source = taggedHolder;
        this.executor = executor;
        this.listener = imageCaptureCallback;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        TaggedHolder taggedHolder = this.source;
        // Throws before anything is queued if no holder was supplied; the reader argument itself
        // is not passed on.
        Objects.requireNonNull(taggedHolder);
        DispatchRunnable runnable = new DispatchRunnable(taggedHolder, 0, this.listener);
        this.executor.execute(runnable);
    }
}
