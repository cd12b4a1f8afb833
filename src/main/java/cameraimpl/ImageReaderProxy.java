package cameraimpl;

import android.view.Surface;

import java.util.concurrent.Executor;

import app.camera.ImageProxy;

/**
 * A source of camera images: an android ImageReader or a reader built on top of another one.
 */
public interface ImageReaderProxy {
    /** The newest image (older ones are dropped), or null when none is ready. */
    ImageProxy acquireLatestImage();

    /** The oldest image not yet acquired, or null when none is ready. */
    ImageProxy acquireNextImage();

    /**
     * Releases the reader and its surface.
     */
    void close();

    int getImageHeight();

    int getImageWidth();

    /**
     * The most images that may be acquired and not yet closed at the same time.
     */
    int getMaxImages();

    /** The surface that producers draw into. */
    Surface getRequestedImage();

    /** The listener runs on the executor each time images become available. */
    void setImageListener(ImageAvailableListener listener, Executor executor);

    /**
     * Stops further availability calls to the listener.
     */
    void clearListener();
}
