package cameraimpl;

/**
 * The state a camera reports to its observers.
 */
public enum CameraInternalState {
    /**
     * CameraImpl reports INITIALIZED as CLOSED and REOPENING as OPENING.
     */
    PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED, RELEASING, RELEASED
}
