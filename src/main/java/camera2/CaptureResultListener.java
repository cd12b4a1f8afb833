package camera2;

import android.hardware.camera2.TotalCaptureResult;

/**
 * Looks at each capture result; returns true once it needs no more.
 */
public interface CaptureResultListener {
    boolean onCaptureResult(TotalCaptureResult result);
}
