package cameraimpl;

import capture.CaptureFailure;
import shared.CaptureResultData;

/**
 * Told how each capture ended; a callback overrides the events it wants.
 */
public abstract class CaptureCallback {
    /**
     * Empty by default, so a subclass overrides only the events it handles.
     */
    public void onCaptureCompleted(CaptureResultData result) {
    }

    /**
     * Called instead of onCaptureCompleted when a capture produced no result.
     */
    public void onCaptureFailed(CaptureFailure failure) {
    }
}
