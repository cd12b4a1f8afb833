package camera;

/**
 * Something to close when the work that used it fails.
 */
public interface CloseableResource {
    void close();
}
