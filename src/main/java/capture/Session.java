package capture;

/**
 * A capture session; its key files its results.
 */
public interface Session {
    /**
     * The results of this session are filed under this key.
     */
    Object getKey();
}
