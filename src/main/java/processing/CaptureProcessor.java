package processing;

import camera.ImageBundle;

/**
 * Turns the images of one capture into output images.
 */
public interface CaptureProcessor {
    /**
     * Called with the images of one capture.
     */
    void process(ImageBundle bundle);
}
