package preview;

/**
 * Whether the preview shows camera frames.
 */
public enum StreamState {
    /**
     * A stream goes back to IDLE when its surface stops being used.
     */
    IDLE, STREAMING
}
