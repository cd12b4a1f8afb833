package shared;

/**
 * Tells a capture callback that a capture completed.
 */
public final class CaptureResultData {
}
