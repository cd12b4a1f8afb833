package shared;

import camera2.CameraInfoImpl;
import cameraimpl.CaptureCallback;
import concurrent.ResultCallback;
import preview.PreviewStreamStateObserver;

import java.util.ArrayList;

/**
 * Ends a preview stream flow: clears the observer's flow future and, when the flow failed or was
 * cancelled, removes the capture callbacks it left behind.
 */
public final class GeoLocationUtil implements ResultCallback {
    public final PreviewStreamStateObserver observer;
    public final ArrayList callbacks;
    public final CameraInfoImpl cameraInfo;

    // kind 6 is the only kind built, and this callback has no use for the flag.
    public GeoLocationUtil(PreviewStreamStateObserver observer, ArrayList callbacks, CameraInfoImpl cameraInfo, int kind, boolean flag) {
        this.observer = observer;
        this.callbacks = callbacks;
        this.cameraInfo = cameraInfo;
    }

    @Override
    public void onSuccess(Object result) {
        // A finished flow can no longer be cancelled through the observer.
        observer.flowFuture = null;
    }

    @Override
    public void onFailure(Throwable failure) {
        observer.flowFuture = null;
        // On success each callback has already removed itself. Here the ones whose capture never
        // came are removed.
        for (Object callback : callbacks) {
            cameraInfo.removeSessionCaptureCallback((CaptureCallback) callback);
        }
        // Cleared so the same callbacks are not removed twice.
        callbacks.clear();
    }
}
