package app.camera;

/**
 * Told when an image is closed.
 */
public interface ImageCloseListener {
    /**
     * The image passed is the one being closed.
     */
    void onImageClosed(ImageProxy image);
}
