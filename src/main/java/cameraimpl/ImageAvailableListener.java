package cameraimpl;

/**
 * Told when a reader has images to acquire.
 */
public interface ImageAvailableListener {
    /**
     * Runs on the executor given with setImageListener once images can be acquired.
     */
    void onImageAvailable(ImageReaderProxy reader);
}
