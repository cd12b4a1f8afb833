package camera;

import java.util.ArrayList;
import java.util.List;

import app.camera.ImageProxy;

import text.TextJoiner;

/**
 * The images of one capture, handed to a processor together.
 */
public final class ImageBundle {
    public final List<ImageProxy> images = new ArrayList<>();

    /**
     * Synchronized with release, so an add cannot land between closing the images and clearing the
     * list.
     */
    public synchronized void add(ImageProxy image) {
        this.images.add(image);
    }

    /** Closes every image and empties the bundle. */
    public synchronized void release() {
        for (ImageProxy image : this.images) {
            TextJoiner.close(image);
        }
        this.images.clear();
    }
}
