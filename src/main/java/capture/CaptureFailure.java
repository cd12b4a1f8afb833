package capture;

/**
 * Tells a capture callback that a capture produced no result.
 */
public final class CaptureFailure {
}
