/*
 * Receives completed captures on the platform's callback thread and moves each result onto the
 * given executor. The result listeners set is changed only on that executor.
 */
package camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import app.camera.DispatchRunnable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The capture session's callback: hands each result to the result listeners on the camera executor.
 */
public final class SessionCallback extends CameraCaptureSession.CaptureCallback {
    public final Set<CaptureResultListener> resultListeners = new HashSet<>();
    public final Executor executor;

    public SessionCallback(Executor executor) {
        this.executor = executor;
    }

    public void addListener(CaptureResultListener listener) {
        // Posted to the executor instead of added directly, so the set changes only on the
        // executor.
        executor.execute(() -> resultListeners.add(listener));
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        // The result is handed to the executor as DispatchRunnable kind 25 instead of being
        // handled on the callback thread.
        executor.execute(new DispatchRunnable(this, 25, result));
    }
}
