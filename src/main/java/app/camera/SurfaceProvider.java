package app.camera;

/**
 * Answers surface requests, e.g. a preview view.
 */
public interface SurfaceProvider {
    /**
     * Only the first answer to the request counts; later ones return false.
     */
    void onSurfaceRequested(SurfaceRequest request);
}
