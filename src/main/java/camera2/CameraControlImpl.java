/*
 * Routes every change to the session capture callbacks through the camera executor, so
 * captureCallbacks is touched only there. The session callback is built on the same executor.
 */
package camera2;

import app.camera.DispatchRunnable;
import cameraimpl.CaptureCallback;
import preview.CaptureCallbackSet;

import java.util.concurrent.Executor;

/**
 * Controls one camera; its capture callbacks change only on the camera executor.
 */
public final class CameraControlImpl {
    public final Executor executor;
    public final CaptureCallbackSet captureCallbacks = new CaptureCallbackSet();
    public final SessionCallback sessionCallback;

    public CameraControlImpl(Executor executor) {
        this.executor = executor;
        // The session callback shares this executor, so its listeners live on the same thread of
        // work.
        this.sessionCallback = new SessionCallback(executor);
    }

    public void addSessionCaptureCallback(Executor callbackExecutor, CaptureCallback callback) {
        // The add runs later on the camera executor, not at the time of the call.
        executor.execute(() -> captureCallbacks.addCaptureCallback(callbackExecutor, callback));
    }

    public void removeSessionCaptureCallback(CaptureCallback callback) {
        // Removal is posted to the camera executor too, through DispatchRunnable kind 22.
        executor.execute(new DispatchRunnable(this, 22, callback));
    }
}
