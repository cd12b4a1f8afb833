package camera;

import java.util.ArrayList;
import java.util.List;

import app.camera.ImageProxy;

/**
 * The images of one capture, handed to a processor together.
 */
public final class ImageBundle {
    public final List<ImageProxy> images = new ArrayList<>();

    public synchronized void add(ImageProxy image) {
        this.images.add(image);
    }

    /** Closes every image and empties the bundle. */
    public synchronized void release() {
        for (ImageProxy image : this.images) {
            closeImage(image);
        }
        this.images.clear();
    }

    // ImageProxy.close is AutoCloseable's, which declares Exception.
    public static void closeImage(ImageProxy image) {
        try {
            image.close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
