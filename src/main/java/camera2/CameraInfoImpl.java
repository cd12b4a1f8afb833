package camera2;

import cameraimpl.CaptureCallback;
import observable.LiveDataSource;

import java.util.concurrent.Executor;

/**
 * What the preview needs to know of a camera: its state and its capture events.
 */
public final class CameraInfoImpl {
    public final CameraControlImpl control;
    public final LiveDataSource cameraState;

    public CameraInfoImpl(CameraControlImpl control, LiveDataSource cameraState) {
        this.control = control;
        // cameraState is kept as given and shared with the caller.
        this.cameraState = cameraState;
    }

    public void addSessionCaptureCallback(Executor executor, CaptureCallback callback) {
        // Forwards to the control, so the change runs on the camera executor.
        control.addSessionCaptureCallback(executor, callback);
    }

    public void removeSessionCaptureCallback(CaptureCallback callback) {
        control.removeSessionCaptureCallback(callback);
    }
}
